/*
 * Holds one history record as five independent String properties, each read and written through a
 * plain getter and setter pair. Nothing is validated, converted or derived, and no setter affects
 * another field, so callers may set them in any order.
 */
package com.example.objects;

public class HistoryGeneration {
    /**
     * Every field starts as null and stays null until its setter is called. Values are stored
     * exactly as given, so any arithmetic needs the caller to parse the text.
     */
    private String id,current_Date,current_time,current_ml_drinked,bottel_unit_value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrent_Date() {
        return current_Date;
    }

    public void setCurrent_Date(String current_Date) {
        this.current_Date = current_Date;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    public String getCurrent_ml_drinked() {
        return current_ml_drinked;
    }

    public void setCurrent_ml_drinked(String current_ml_drinked) {
        this.current_ml_drinked = current_ml_drinked;
    }

    public String getBottel_unit_value() {
        return bottel_unit_value;
    }

    public void setBottel_unit_value(String bottel_unit_value) {
        this.bottel_unit_value = bottel_unit_value;
    }
}

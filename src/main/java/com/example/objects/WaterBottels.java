/*
 * Carries three String properties through getter and setter pairs, with no validation, conversion
 * or link between fields.
 */
package com.example.objects;

public class WaterBottels {

    /**
     * Each field is null until set, and any parsing of these values is left to callers.
     */
    private String bottel_unit,bottel_id,bottel_value;

    public String getBottel_unit() {
        return bottel_unit;
    }

    public void setBottel_unit(String bottel_unit) {
        this.bottel_unit = bottel_unit;
    }

    public String getBottel_id() {
        return bottel_id;
    }

    public void setBottel_id(String bottel_id) {
        this.bottel_id = bottel_id;
    }

    public String getBottel_value() {
        return bottel_value;
    }

    public void setBottel_value(String bottel_value) {
        this.bottel_value = bottel_value;
    }
}

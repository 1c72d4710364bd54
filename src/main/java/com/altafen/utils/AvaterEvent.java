/*
 * Wraps a single avatar string that is set at construction and can be replaced through its setter.
 */
package com.altafen.utils;

public class AvaterEvent {
    private  String Avater;

    public AvaterEvent(String avater) {
        Avater = avater;
    }

    public String getAvater() {
        return Avater;
    }

    public void setAvater(String avater) {
        Avater = avater;
    }
}

/*
 * Holds a command string and a pin string, each set by its own setter, with no getters.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class CancelHornLights {
    private String command;
    private String pin;

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}

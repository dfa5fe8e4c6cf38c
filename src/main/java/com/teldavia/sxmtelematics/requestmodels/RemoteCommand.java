/*
 * Extends Pin with a command string and an int delay that stays 0 unless setDelay runs.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class RemoteCommand extends Pin {
    private String command;
    private int delay;

    public void setCommand(String command) {
        this.command = command;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}

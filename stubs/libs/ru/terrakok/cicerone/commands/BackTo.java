package ru.terrakok.cicerone.commands;

/**
 * Stand-in for Cicerone 2.x: back to the screen with the key, or to the root for null.
 */
public class BackTo implements Command {
    private final String screenKey;

    public BackTo(String screenKey) {
        this.screenKey = screenKey;
    }

    public String getScreenKey() {
        return screenKey;
    }
}

package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Stand-in for Cicerone 2.x: turns the app's navigation calls into commands for the navigator.
 */
public class Router {
    final CommandBuffer commandBuffer = new CommandBuffer();

    public void navigateTo(String screenKey) {
        navigateTo(screenKey, null);
    }

    public void navigateTo(String screenKey, Object data) {
        commandBuffer.executeCommands(new Command[]{new Forward(screenKey, data)});
    }

    public void newRootScreen(String screenKey) {
        commandBuffer.executeCommands(new Command[]{new BackTo(null), new Replace(screenKey, null)});
    }

    public void exit() {
        commandBuffer.executeCommands(new Command[]{new Back()});
    }
}

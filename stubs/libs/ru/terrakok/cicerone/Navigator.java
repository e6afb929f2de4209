package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/**
 * Stand-in for Cicerone 2.x: carries out navigation commands.
 */
public interface Navigator {
    void applyCommands(Command[] commands);
}

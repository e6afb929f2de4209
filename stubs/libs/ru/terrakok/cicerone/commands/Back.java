package ru.terrakok.cicerone.commands;

/**
 * Stand-in for Cicerone 2.x: back to the previous screen, or out of the app from the first.
 */
public class Back implements Command {
}

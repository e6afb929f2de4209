package ru.terrakok.cicerone.commands;

/**
 * Stand-in for Cicerone 2.x: one navigation step.
 */
public interface Command {
}

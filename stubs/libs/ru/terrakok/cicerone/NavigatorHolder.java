package ru.terrakok.cicerone;

/**
 * Stand-in for Cicerone 2.x: where the screen that is resumed sets its navigator.
 */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}

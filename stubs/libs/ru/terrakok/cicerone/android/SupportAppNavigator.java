package ru.terrakok.cicerone.android;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Stand-in for Cicerone 2.x's navigator for support fragments: a key that has an activity intent
 * starts it; any other key's fragment goes into the container, on the back stack for Forward.
 */
public abstract class SupportAppNavigator implements Navigator {
    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private final int containerId;

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    protected abstract Intent createActivityIntent(String screenKey, Object data);

    protected abstract Fragment createFragment(String screenKey, Object data);

    protected void setupFragmentTransactionAnimation(Command command, Fragment currentFragment, Fragment nextFragment,
                                                     FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();
        for (Command command : commands) {
            applyCommand(command);
        }
    }

    private void applyCommand(Command command) {
        if (command instanceof Forward) {
            Forward forward = (Forward) command;
            show(command, forward.getScreenKey(), forward.getTransitionData(), true);
        } else if (command instanceof Replace) {
            Replace replace = (Replace) command;
            // Swaps the container's fragment and leaves the back stack alone; Cicerone's navigator
            // pops the top entry first and pushes the new one in its place.
            show(command, replace.getScreenKey(), replace.getTransitionData(), false);
        } else if (command instanceof BackTo) {
            String key = ((BackTo) command).getScreenKey();
            if (key == null && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getId(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else if (key != null) {
                // A key that is not on the back stack pops nothing here; Cicerone's navigator goes
                // back to the root instead.
                fragmentManager.popBackStackImmediate(key, 0);
            }
        } else if (command instanceof Back) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            } else {
                activity.finish();
            }
        }
    }

    private void show(Command command, String key, Object data, boolean addToBackStack) {
        Intent intent = createActivityIntent(key, data);
        if (intent != null) {
            activity.startActivity(intent);
            return;
        }
        Fragment fragment = createFragment(key, data);
        if (fragment == null) {
            // An unknown key is ignored here; Cicerone's navigator throws for it.
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setupFragmentTransactionAnimation(command, fragmentManager.findFragmentById(containerId), fragment, transaction);
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(key);
        }
        transaction.commit();
    }
}

/*
 * Hosts the debug console's screens in one container view: DebugConsoleMainFragment is added on
 * first creation, and replaceFragment swaps other screens in on the back stack.
 */
package news.briefly.newbriefly.debug_console.presentation.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import news.briefly.newbriefly.debug_console.presentation.ui.fragments.DebugConsoleMainFragment;

import ua.insomnia.venezuela.newsi.R;

/**
 * The debug console: opens on the main info screen, whose buttons swap in the log screens (back
 * returns to it).
 */
public class DebugConsoleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_console);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the fragment already in the container, and adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_debug_console_container, DebugConsoleMainFragment.newInstance(), DebugConsoleMainFragment.TAG)
                    .commit();
        }
    }

    public void replaceFragment(Fragment fragment) {
        // addToBackStack(null) lets Back undo this replace; swapping in screens one after another
        // stacks each of them, so Back steps through them in reverse order.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_debug_console_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}

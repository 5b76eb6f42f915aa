package com.bradetra.seabattle.activity;

import android.app.Activity;

/**
 * Base of the game's activities; MainActivity uses only what Activity offers.
 */
public abstract class AbstractBaseActivity extends Activity {
}

package com.telmeno.evreza.ui.main;

import app.ui.ImmersiveActivity;

/**
 * The launcher activity.
 */
public final class NavActivity extends ImmersiveActivity {
}

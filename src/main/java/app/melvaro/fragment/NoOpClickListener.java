package app.melvaro.fragment;

import ui.holders.GenderHolder;

/**
 * Listener without callbacks of its own, handed to CateAdapter by CateFragment.
 */
public final class NoOpClickListener implements GenderHolder.GenderListener {
}

/*
 * An empty implementation of the VIP result listener, adding no members.
 */
package app.melvaro.fragment;

import ui.holders.VipResultHolder.VipResultListener;

public final class EmptyAdEventListener implements VipResultListener {

}

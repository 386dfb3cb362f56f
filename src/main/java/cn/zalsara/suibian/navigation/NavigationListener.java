package cn.zalsara.suibian.navigation;

/**
 * An ARView listener that steps through points and navigates to them (NavigationActivity).
 */
public interface NavigationListener extends ARListener {
}

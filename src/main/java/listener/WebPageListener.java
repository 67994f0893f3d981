package listener;

/**
 * Told which entry of a web page's share menu was chosen.
 */
public interface WebPageListener {
    void onMenuSelected(int position, int menuId);
}

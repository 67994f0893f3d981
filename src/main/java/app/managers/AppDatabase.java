package app.managers;

/**
 * Local store handed to every fragment by ApplicationApp.
 */
public class AppDatabase {
}

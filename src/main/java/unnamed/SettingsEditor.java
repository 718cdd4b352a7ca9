package unnamed;

/**
 * An editor whose {@link #all()} returns another {@link PreferenceEditor}.
 */
public interface SettingsEditor extends PreferenceEditor {
  PreferenceEditor all();
  /**
   * apply and commit are redeclared with the same signatures as in PreferenceEditor.
   */
  @Override
  void apply();
  @Override
  boolean commit();
}

package unnamed;

/**
 * One row of the language list: shown name, stored code and flag file in assets/flags (null for
 * the system row).
 */
public class LanguageItem {

    private final String name;
    private final String code;
    private final String flagImageName;

    public LanguageItem(String name, String code, String flagImageName) {
        this.name = name;
        this.code = code;
        this.flagImageName = flagImageName;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getFlagImageName() {
        return flagImageName;
    }
}

/*
 * Abstract property descriptor whose name, modifiers, maximum length, sort key, type, value and
 * display and localized names are all read from the PropertyReflection that subclasses supply. The
 * value and the two name texts also pass the subclass's offset. Subclasses provide the reflection,
 * offset and signature. Equality and hashing combine value, type adapter and signature.
 */
package unnamed;

import java.io.Serializable;
import java.util.Locale;

public abstract class PropertyBase implements Serializable {


    //~ Methods ---------------------------------------------------------------

    public boolean equals(Object O)
    {
        if (this == O) {
            return true;
        }
        if (null == O)
        {
            return false;
        }
        if (!(O instanceof PropertyBase))
        {
            return false;
        }

        final PropertyBase P = ((PropertyBase) O);

        // Values are compared as ints. The signatures are compared through ObjectsHelper.equal.
        return (getValue() == P.getValue())
                && getTypeAdapter().equals(P.getTypeAdapter())
                && ObjectsHelper.equal(getSignature(), P.getSignature());
    }

    public int getModifiers() {
        return getReflection().getModifiers();
    }


    public String getDisplayName(Locale L) {
        return getReflection().getDisplayName(getOffset(), L);
    }


    public int getMaxLength() {
        return getReflection().getMaxLength();
    }


    public String getLocalizedName(Locale L)
    {
        return getReflection().getLocalizedName(getOffset(), L);
    }


    public String getName()
    {
        return getReflection().getName();
    }


    public abstract PropertySignature getSignature();


    public int getSortKey(Locale L) {
        return this.getReflection().getSortKey(L);
    }


    public PropertyType getTypeAdapter() {
        return this.getReflection().getType();
    }


    public int getValue() {
        // Each call reads the value again through the reflection at this property's offset;
        // nothing is cached.
        return this.getReflection().getValue(this.getOffset());
    }


    public int hashCode()
    {
        // Uses the same three parts as equals. A null signature throws here.
        return (17 * getValue()) + getTypeAdapter().hashCode()
                + getSignature().hashCode();
    }

    public abstract long getOffset();

    public abstract PropertyReflection getReflection();

    public String toString() {
        return "Property[" + getName() + "]";
    }

    private static final long serialVersionUID = 1971226328211649661L;
}

/*
 * Defines static PropertyKey constants, each made once from a fixed hyphenated name and shared by
 * all users, for markdown attributes such as list kind and level, heading level, link target and
 * code block info.
 */
package unnamed;

public abstract class MarkdownKeys {
    public static final PropertyKey listItemTypeKey = PropertyKey.of("list-item-type");
    public static final PropertyKey bulletListItemLevelKey = PropertyKey.of("bullet-list-item-level");
    public static final PropertyKey orderedListItemNumberKey = PropertyKey.of("ordered-list-item-number");
    public static final PropertyKey headingLevelKey = PropertyKey.of("heading-level");
    public static final PropertyKey linkDestinationKey = PropertyKey.of("link-destination");
    public static final PropertyKey paragraphIsInTightListKey = PropertyKey.of("paragraph-is-in-tight-list");
    public static final PropertyKey codeBlockInfoKey = PropertyKey.of("code-block-info");

    /**
     * Names the two list kinds, bullet and ordered.
     */
    public enum ListType {
        BULLET,
        ORDERED
    }
}

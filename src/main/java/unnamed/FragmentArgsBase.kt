/*
 * Abstract FragmentHolder subclass that forwards both constructor arguments unchanged.
 */
package unnamed

import androidx.fragment.app.e

abstract class FragmentArgsBase(
    fragment: e,
    key: String?
) : FragmentHolder(
    fragment, key
)

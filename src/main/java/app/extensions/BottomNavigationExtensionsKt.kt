/*
 * Selects a bottom navigation item by id through its selectedItemId property.
 */
package app.extensions

import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.setSelectedItem(itemId: Int) {
    selectedItemId = itemId
}

/*
 * Empty interface with no methods; it only declares a type.
 */
package com.weldaza.winemarket.di;

public interface StartupComponent {

}

/*
 * Marker contract for statistics modules, adding nothing beyond IBase.
 */
package com.jy.sdk.base;

public interface IStatistics extends IBase {

}

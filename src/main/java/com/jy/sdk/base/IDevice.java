/*
 * Marker contract for device modules, adding nothing beyond IBase.
 */
package com.jy.sdk.base;

public interface IDevice extends IBase {

}

/*
 * Binder interface with no methods, passed to IControl's callback registration.
 */
package com.solronor.uei.control;

import android.os.IInterface;

public interface IControlCallback  extends IInterface {
}

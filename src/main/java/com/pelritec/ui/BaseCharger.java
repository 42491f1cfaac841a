/*
 * Leaves fixed and unfixed payment to subclasses and gives a default for channel pay parameters.
 */
package com.pelritec.ui;

import android.content.Context;

import com.pelritec.game.interf.SGChargerInf;

public abstract class BaseCharger implements SGChargerInf
{
  @Override
  public abstract void payFixed(Context context, PayParam payParam);

  @Override
  public abstract void payUnFixed(Context context, PayParam payParam);

  @Override
  public String getChannelPayParams(PayParam payParam)
  {
    // Null unless a subclass overrides it.
    return null;
  }
}

/*
 * Exposes the module's provideDateFormat as a factory. It calls the module anew on each get() and
 * throws a NullPointerException with the message if the result is null.
 */
package de.welsabex.cinema.showtimes.dateformat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

public final class DateFormatFactory implements Factory<DateFormat> {
  private final DateFormatModule module;

  public DateFormatFactory(DateFormatModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DateFormat get() {
    return Preconditions.checkNotNull(module.provideDateFormat(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DateFormat> create(DateFormatModule module) {
    return new DateFormatFactory(module);
  }
}

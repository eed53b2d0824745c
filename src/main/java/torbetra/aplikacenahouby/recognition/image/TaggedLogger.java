/*
 * Wraps Android's Log with a fixed tag and a per-instance prefix. When no prefix is given, the
 * prefix is the simple class name of the first stack frame outside the logging machinery. Every
 * level method checks isLoggable before it formats anything. Arguments go through String.format
 * only when some are supplied.
 */
package torbetra.aplikacenahouby.recognition.image;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Wrapper for the {@link Log} class to make the logging prettier
 */
public final class TaggedLogger {
  private static final Set<String> ignoredClassNames = new HashSet<>(3);

  static {
    ignoredClassNames.add("dalvik.system.VMStack");
    ignoredClassNames.add("java.lang.Thread");
    // Skipping this class keeps the constructor's own frames from being taken as the caller.
    ignoredClassNames.add(TaggedLogger.class.getCanonicalName());
  }

  private final String tag;
  private final String prefix;
  private int minLevel = Log.DEBUG;

  public TaggedLogger() {
    this("tensorflow", null);
  }

  public TaggedLogger(String tag, String prefix) {
    this.tag = tag;

    if (prefix == null) {
      prefix = findCallerName();
    }

    // An empty prefix stays empty, so no stray ": " appears before messages.
    this.prefix = prefix.length() > 0 ? prefix + ": " : prefix;
  }

  // Simple name of the first class on the stack that is not part of the logging machinery
  private static String findCallerName() {
    StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

    for (StackTraceElement e : stackTraceElements) {
      String className = e.getClassName();

      if (!ignoredClassNames.contains(className)) {
        String[] classParts = className.split("\\.");
        // For example, "a.b.ImageUtils" splits on dots to give "ImageUtils". A nested class keeps
        // its "$" part.
        return classParts[classParts.length - 1];
      }
    }

    // Used only when every frame on the stack belongs to an ignored class.
    return TaggedLogger.class.getSimpleName();
  }

  private String formatMessage(String message, Object... args) {
    StringBuilder builder = new StringBuilder();

    builder.append(prefix);
    // Without arguments the message is used as is, so a literal "%" in it can't break formatting.
    builder.append(args.length > 0 ? String.format(message, args) : message);

    return builder.toString();
  }

  public void debug(String message, Object... args) {
    if (isLoggable(Log.DEBUG)) {
      Log.d(tag, formatMessage(message, args));
    }
  }

  public void error(String message, Object... args) {
    if (isLoggable(Log.ERROR)) {
      Log.e(tag, formatMessage(message, args));
    }
  }

  public void errorWithCause(Throwable cause, String message, Object... args) {
    if (isLoggable(Log.ERROR)) {
      Log.e(tag, formatMessage(message, args), cause);
    }
  }

  public void info(String message, Object... args) {
    if (isLoggable(Log.INFO)) {
      Log.i(tag, formatMessage(message, args));
    }
  }

  public boolean isLoggable(int level) {
    // Either check is enough: the level meets the instance floor, or the platform has this tag
    // enabled. With the default floor of DEBUG, debug, info and error all pass the first check.
    return level >= minLevel || Log.isLoggable(tag, level);
  }
}

package app.logging;

/**
 * Class to log messages. Use Logger.tag() to get a tree to log messages.
 */
public final class Logger {
    /**
     * Abstract class used to log messages
     */
    public abstract static class Tree {

        /**
         * Holds one tag per thread, so tag() on one thread does not change the tag another thread
         * sees.
         */
        public final ThreadLocal<String> currentTag = new ThreadLocal<>();

        abstract public void verbose(String message, Object... args);

        abstract public void debug(String message, Object... args);

        abstract public void logThrowable(Throwable t);

        abstract public void error(Throwable error, String message, Object... args);

        abstract public void info(String message, Object... args);

        abstract public void warn(String message, Object... args);
    }

    public static void verbose(String message, Object... args) {
        broadcast.verbose(message, args);
    }

    public static void debug(String message, Object... args) {
        broadcast.debug(message, args);
    }

    public static void logThrowable(Throwable t) {
        broadcast.logThrowable(t);
    }

    public static void error(Throwable t, String message, Object... args) {
        broadcast.error(t, message, args);
    }

    public static void info(String message, Object... args) {
        broadcast.info(message, args);
    }

    public static void warn(String message, Object... args) {
        broadcast.warn(message, args);
    }

    public final static Tree NO_TREES[] = new Tree[] {};
    /**
     * Replaced as a whole array, never edited in place. Each broadcast loop walks the array it
     * read when the loop began. An empty forest makes every call a no-op.
     */
    public static volatile Tree[] forest = NO_TREES;

    /**
     * Helper method to return a Tree providing a tag to any method logged from it
     * @param tag The tag to use for the methods to be logged
     * @return A Tree where the tag will be added to each method called
     */
    public static Tree tag(String tag) {
        // Only trees already in the forest get the tag, and only for the calling thread.
        for (Tree t : forest) {
            t.currentTag.set(tag);
        }
        return broadcast;
    }

    /**
     * Passes each call on to every tree in the forest, in array order.
     */
    public static final Tree broadcast = new Tree() {
        @Override
        public void verbose(String message, Object... args) {
            for (Tree tree : forest) {
                tree.verbose(message, args);
            }
        }

        @Override
        public void debug(String message, Object... args) {
            for (Tree tree : forest) {
                tree.debug(message, args);
            }
        }

        @Override
        public void logThrowable(Throwable t) {
            for (Tree tree : forest) {
                tree.logThrowable(t);
            }
        }

        @Override
        public void error(Throwable t, String message, Object... args) {
            for (Tree tree : forest) {
                tree.error(t, message, args);
            }
        }

        @Override
        public void info(String message, Object... args) {
            for (Tree tree : forest) {
                tree.info(message, args);
            }
        }

        @Override
        public void warn(String message, Object... args) {
            for (Tree tree : forest) {
                tree.warn(message, args);
            }
        }
    };
}

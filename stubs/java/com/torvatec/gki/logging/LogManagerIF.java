// Stand-in for the GKI host's type, which can't be had here: only what this library uses.
package com.torvatec.gki.logging;

import org.apache.commons.logging.Log;

/**
 * What the GKI host asks of a plug-in's log manager.
 */
public interface LogManagerIF {
    Log getLogger(Class origin);

    Log getLogger(String origin);

    void releaseAll();
}

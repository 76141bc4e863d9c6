package com.tallarix.nasapatrola.events.local;

import java.io.File;

/**
 * A picked or taken picture, ready to be uploaded.
 */
public final class PrepareImageEvent {
    /** The image file, or null when the picked source could not be used. */
    public final File file;

    public PrepareImageEvent(File file) {
        this.file = file;
    }
}

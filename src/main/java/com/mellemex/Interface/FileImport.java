package com.mellemex.Interface;

import java.io.File;

/**
 * Receives an imported document: either a file, or its title and text.
 */
public interface FileImport {
    void importedContent(File file, String title, String description);
}

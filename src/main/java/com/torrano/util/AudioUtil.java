package com.torrano.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AudioUtil {

	/** Writes the recording at srcPath to destPath; a missing source throws NoSuchFileException. */
	public static void saveAs(String srcPath, String destPath) throws IOException {
		File dest = new File(destPath);
		if (dest.getParentFile() != null)
			dest.getParentFile().mkdirs();
		Files.copy(new File(srcPath).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}

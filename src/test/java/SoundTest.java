/*
 * Generates a short WAV file and runs the sound class on it in a child JVM. It checks that the raw
 * bytes reaching the audio output equal the samples written.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * sound joue le fichier WAV donné, comme `java -cp <jar> sound fichier.wav` ; la sortie par défaut
 * est ici le remplaçant stubs/alsa/asoundrc (XDG_CONFIG_HOME), qui écrit sound-out.raw.
 */
public class SoundTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	@Test(timeout = 60000)
	public void joueLeFichierWavDonne() throws Exception {
		// 6000 bytes make 3000 frames of 16-bit mono; i*7, cut to a byte, gives a varied
		// non-silent pattern.
		byte[] echantillons = new byte[6000];
		for (int i = 0; i < echantillons.length; i++) {
			echantillons[i] = (byte) (i * 7);
		}
		// 8000 Hz, 16 bits, mono, signed, little-endian, the byte order of WAV PCM, so the samples
		// are stored unchanged.
		AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
		File wav = dossier.newFile("bip.wav");
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(echantillons), format, 3000),
				AudioFileFormat.Type.WAVE, wav);

		// The child runs in the temporary folder, where sound-out.raw is then read.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "sound", wav.getPath()).directory(dossier.getRoot())
				.inheritIO().start();
		assertTrue(p.waitFor(50, TimeUnit.SECONDS));
		assertArrayEquals(echantillons, Files.readAllBytes(new File(dossier.getRoot(), "sound-out.raw").toPath()));
	}
}

/*
 * Exercises the audio-kawa procedures through their Procedure fields. A short generated WAVE file
 * is checked, played, looped, stopped and closed. Unreadable files are checked to give #f or no
 * value. A capture line is opened on a PCM format and read into a buffer. Open file descriptors
 * are counted through /proc/self/fd, so the leak check needs a Linux host.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gnu.mapping.Values;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.TargetDataLine;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 11: clips play, loop, stop and close; a line captures bytes (on the ALSA null device). */
class AudioTest {
  @TempDir
  Path dir;

  File wave() throws Exception {
    // 8000 Hz, 16-bit, mono, signed, little-endian; the 3200 bytes are the 1600 frames that
    // pcm.length / 2 passes, so the clip lasts 0.2 seconds.
    AudioFormat f = new AudioFormat(8000f, 16, 1, true, false);
    byte[] pcm = new byte[3200];
    // Only the high byte of each little-endian sample is set; for example, i = 2 gives 40 ×
    // sin(0.2) ≈ 7.9, which the cast truncates to 7.
    for (int i = 0; i < pcm.length; i += 2) pcm[i + 1] = (byte) (40 * Math.sin(i / 10.0));
    File w = dir.resolve("beep.wav").toFile();
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), f, pcm.length / 2), AudioFileFormat.Type.WAVE, w);
    return w;
  }

  static long openFiles() throws Exception {
    try (java.util.stream.Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
      return fds.count();
    }
  }

  @Test
  void clipPlaysLoopsStopsAndCloses() throws Exception {
    File w = wave();
    assertEquals(Boolean.TRUE, audio$Mnkawa.audio$Mnsupported$Qu.apply1(w.getPath()));
    // the check leaves no file open
    long open = openFiles();
    for (int i = 0; i < 20; i++) audio$Mnkawa.audio$Mnsupported$Qu.apply1(w.getPath());
    // Twenty checks may add fewer than ten descriptors, which leaves room for ones the audio
    // system opens itself.
    assertTrue(openFiles() < open + 10);
    Clip clip = (Clip) audio$Mnkawa.play$Mnaudio$Mnfile.apply1(w);
    assertTrue(clip.isOpen());
    audio$Mnkawa.loop$Mnaudio$Mnclip.apply2(clip, 2);
    // Waits up to 40 × 50 ms = 2 s for playback to move past frame 0.
    for (int i = 0; i < 40 && clip.getLongFramePosition() == 0; i++) Thread.sleep(50);
    assertTrue(clip.getLongFramePosition() > 0);
    audio$Mnkawa.stop$Mnaudio$Mnclip.apply1(clip);
    assertFalse(clip.isRunning());
    audio$Mnkawa.close$Mnaudio$Mnclip.apply1(clip);
    assertFalse(clip.isOpen());
    PrintStream out = System.out;
    ByteArrayOutputStream shown = new ByteArrayOutputStream();
    // Standard output is captured around the Linux player call, which prints the command line and
    // the process; finally restores it even if the call throws.
    System.setOut(new PrintStream(shown));
    try {
      audio$Mnkawa.play$Mnaudio$Mnfile$Mnlinux.apply1(w.getPath());
    } finally {
      System.setOut(out);
    }
    // aplay is started on the file, as one argument
    assertTrue(shown.toString().contains("aplay " + w.getPath() + "\nProcess[pid="), shown.toString());
  }

  @Test
  void missingOrNonAudioFilesAreReportedNotThrown() throws Exception {
    Path text = Files.writeString(dir.resolve("notes.wav"), "not a sound");
    assertEquals(Boolean.FALSE, audio$Mnkawa.audio$Mnsupported$Qu.apply1(dir.resolve("absent.wav").toString()));
    assertEquals(Boolean.FALSE, audio$Mnkawa.audio$Mnsupported$Qu.apply1(text.toString()));
    // Playing a non-audio file gives no value rather than a clip.
    assertSame(Values.empty, audio$Mnkawa.play$Mnaudio$Mnfile.apply1(text.toFile()));
  }

  @Test
  void captureReadsBytesFromALine() {
    Object format = audio$Mnkawa.make$Mnaudio$Mnformat.applyN(new Object[] {
        audio$Mnkawa.audio$Mnformat$Mnpcm$Mnsigned, 8000, 16, 1, 2, 8000, Boolean.FALSE });
    Object info = audio$Mnkawa.make$Mndata$Mnline$Mninfo.apply2(TargetDataLine.class, format);
    TargetDataLine line = (TargetDataLine) audio$Mnkawa.audio$Mnget$Mnline$Mnusing$Mninfo.apply1(info);
    audio$Mnkawa.audio$Mnline$Mnopen.apply2(line, format);
    audio$Mnkawa.audio$Mnline$Mnstart.apply1(line);
    int frame = ((Number) audio$Mnkawa.audio$Mnget$Mnformat$Mnframe$Mnsize.apply1(format)).intValue();
    byte[] buffer = new byte[frame * 400];
    // The assertion needs the read to return the buffer's full length, 400 frames' worth of bytes.
    assertEquals(buffer.length, ((Number) audio$Mnkawa.audio$Mnline$Mnread.apply4(line, buffer, 0, buffer.length)).intValue());
    line.close();
  }
}

/*
 * Exposes Java Sound to Kawa Scheme as seventeen procedures: building audio formats and capture
 * lines, reading captured bytes, checking whether a file can play, playing, looping and stopping
 * clips, and starting aplay. The static block creates one symbol per procedure and binds each to a
 * ModuleMethod with a selector from 1 to 17. It then runs the module body, which loads the file
 * and system modules and fills the public encoding fields. A Scheme call is checked by a match
 * method, which forces promises, type-checks and stores the arguments in the CallContext. An apply
 * method then switches on the same selector, converts the arguments and calls the static method
 * that does the work. The capture helpers chain in order: format, line info, line, open, start,
 * then read.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.BitwiseOp;
import gnu.kawa.lispexpr.LangObjType;
import gnu.lists.FString;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

import kawa.lib.files;
import kawa.lib.ports;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

public class audio$Mnkawa extends ModuleBody implements RunnableModule {
  /**
   * These encoding and file-type fields stay null until run assigns them from the AudioFileFormat
   * and AudioFormat constants. Scheme code can pass, for example, the signed PCM value as the
   * first make-audio-format argument once the module has run.
   */
  public static AudioFileFormat.Type audio$Mnfiletype$Mnwave;
  public static AudioFormat.Encoding audio$Mnformat$Mnpcm$Mnsigned;
  public static AudioFormat.Encoding audio$Mnformat$Mnulaw;
  public static AudioFormat.Encoding audio$Mnformat$Mnalaw;
  /**
   * The static block gives each ModuleMethod a selector number, from 1 for make-audio-format to 17
   * for play-audio-file-linux, and the match and apply switches dispatch on it. A new procedure
   * needs a field, a symbol, a selector, and a case in both the match and the apply method of its
   * arity.
   */
  public static final ModuleMethod make$Mnaudio$Mnformat;
  public static final ModuleMethod make$Mndata$Mnline$Mninfo;
  public static final ModuleMethod audio$Mnget$Mnline$Mnusing$Mninfo;
  public static final ModuleMethod audio$Mnline$Mnopen;
  public static final ModuleMethod audio$Mnline$Mnstart;
  public static final ModuleMethod make$Mnaudio$Mninput$Mnstream;
  public static final ModuleMethod audio$Mnget$Mnformat$Mnsample$Mnrate;
  public static final ModuleMethod audio$Mnget$Mnformat$Mnframe$Mnsize;
  public static final ModuleMethod audio$Mnline$Mnread;
  
  public static final ModuleMethod two$Mnbytes$Mnto$Mnshort$Mnlittle$Mnendian;
  /**
   * Exact-integer constants for twoBytesToShortLittleEndian. 255 masks a byte to its unsigned
   * value and 8 is the shift for the high byte. 32768 and 65536 fold an unsigned 16-bit sum into
   * signed short range.
   */
  static final IntNum BYTE_MASK;
  static final IntNum BYTE_BITS;
  static final IntNum ZERO;
  static final IntNum SHORT_HALF_RANGE;
  static final IntNum SHORT_RANGE;
  /**
   * isAudioSupported and playAudioFile both build a DataLine.Info with this line class, which asks
   * whether a playback line can carry the file's format.
   */
  static final Class SOURCE_DATA_LINE_CLASS;
 
  public static final ModuleMethod audio$Mnsupported$Qu;
  public static final ModuleMethod play$Mnaudio$Mnfile;
  public static final ModuleMethod stop$Mnaudio$Mnclip;
  public static final ModuleMethod close$Mnaudio$Mnclip;
  public static final ModuleMethod loop$Mnaudio$Mnclip;
  public static final ModuleMethod loop$Mnaudio$Mnclip$Mnforever;
  public static final ModuleMethod play$Mnaudio$Mnfile$Mnlinux;
  /**
   * The one module instance, created in the static block; every ModuleMethod holds it, so all
   * calls reach its match and apply methods.
   */
  public static audio$Mnkawa $instance;
  /**
   * These symbols hold the names Scheme sees, and each is passed to its ModuleMethod in the static
   * block.
   */
  static final SimpleSymbol SYM_MAKE_AUDIO_FORMAT;
  static final SimpleSymbol SYM_MAKE_DATA_LINE_INFO;
  static final SimpleSymbol SYM_AUDIO_GET_LINE_USING_INFO;
  static final SimpleSymbol SYM_AUDIO_LINE_OPEN;
  static final SimpleSymbol SYM_AUDIO_LINE_START;
  static final SimpleSymbol SYM_MAKE_AUDIO_INPUT_STREAM;
  static final SimpleSymbol SYM_AUDIO_GET_FORMAT_SAMPLE_RATE;
  static final SimpleSymbol SYM_AUDIO_GET_FORMAT_FRAME_SIZE;
  static final SimpleSymbol SYM_AUDIO_LINE_READ;
  static final SimpleSymbol SYM_TWO_BYTES_TO_SHORT_LITTLE_ENDIAN;
 
  static final SimpleSymbol SYM_AUDIO_SUPPORTED;
  
  static final SimpleSymbol SYM_PLAY_AUDIO_FILE;
  static final SimpleSymbol SYM_STOP_AUDIO_CLIP;
  static final SimpleSymbol SYM_CLOSE_AUDIO_CLIP;
  static final SimpleSymbol SYM_LOOP_AUDIO_CLIP;
  static final SimpleSymbol SYM_LOOP_AUDIO_CLIP_FOREVER;
  static final SimpleSymbol SYM_PLAY_AUDIO_FILE_LINUX;
  
  /**
   * The encoding may arrive as a promise, so it is forced before the cast; a non-encoding value
   * becomes a WrongType naming the AudioFormat constructor at position 1. The frame rate arrives
   * as an int and widens to float for the constructor, so a fractional rate has already lost its
   * fraction in applyN.
   */
  public static AudioFormat makeAudioFormat(Object encoding, float sample$Mnrate, int sample$Mnsize$Mnin$Mnbits, int channels, int frame$Mnsize, int frame$Mnrate, boolean big$Mnendian) { Object forcedEncoding = Promise.force(encoding);
    AudioFormat.Encoding audioEncoding;
    try {
      audioEncoding = (AudioFormat.Encoding) forcedEncoding;
    } catch (ClassCastException e) {
      throw new WrongType(e, "javax.sound.sampled.AudioFormat.<init>(javax.sound.sampled.AudioFormat$Encoding,float,int,int,int,float,boolean)", 1, forcedEncoding);
    }
    return new AudioFormat(audioEncoding, sample$Mnrate, sample$Mnsize$Mnin$Mnbits, channels, frame$Mnsize, frame$Mnrate, big$Mnendian);
  }
  
  /**
   * The forced line-class argument is converted to a Class before it is paired with the format in
   * a DataLine.Info; audioGetLineUsingInfo then uses that Info.
   */
  public static DataLine.Info makeDataLineInfo(Object dataline$Mnclass, AudioFormat audio$Mnformat) { Object forcedClass = Promise.force(dataline$Mnclass);
    Class lineClass;
    try {
      lineClass = LangObjType.coerceToClass(forcedClass);
    } catch (ClassCastException e) {
      throw new WrongType(e, "javax.sound.sampled.DataLine$Info.<init>(class,javax.sound.sampled.AudioFormat)", 1, forcedClass);
    }
    return new DataLine.Info(lineClass, audio$Mnformat);
  }
  
  /**
   * The line is cast to TargetDataLine, so the info must describe a capture line. An unavailable
   * line and a failed cast both reach the caller as the original exception, because rethrow does
   * not wrap it.
   */
  public static TargetDataLine audioGetLineUsingInfo(DataLine.Info info) {
    try {
      return (TargetDataLine) AudioSystem.getLine(info);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  /**
   * The line and format are printed before opening, so the console shows what was requested even
   * when open throws. The line must be open before audioLineStart and audioLineRead are useful; an
   * open failure passes to the caller unchanged.
   */
  public static void audioLineOpen(TargetDataLine line, AudioFormat format) {
    try {
      ports.display(line); ports.newline();
      ports.display(format); ports.newline();
      line.open(format);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Starting begins capture into the line's buffer; the data is then drained with audioLineRead or
   * through makeAudioInputStream.
   */
  public static void audioLineStart(TargetDataLine line){
    line.start();
  }

  /**
   * The stream takes its format and frames from the line itself, which gives a stream-based
   * alternative to reading raw bytes with audioLineRead.
   */
  public static AudioInputStream makeAudioInputStream(TargetDataLine line) {
    return new AudioInputStream(line);
  }
  
  public static float audioGetFormatSampleRate(AudioFormat format) {
    return format.getSampleRate();
  }
  
  /**
   * This is the number of bytes per frame, for example 4 for 16-bit stereo; read lengths should be
   * a multiple of it, since a TargetDataLine reads whole frames.
   */
  public static int audioGetFormatFrameSize(AudioFormat format) {
    return format.getFrameSize();
  }
  
  /**
   * Each of the three Scheme arguments is forced and converted separately, so a WrongType names
   * the exact position: 2 for the buffer, 3 for the offset, 4 for the length. The offset and
   * length pass through Number.intValue, so 3.9 becomes 3. The buffer must be a real Java byte
   * array. The result is the byte count from TargetDataLine.read, which can be less than the
   * length asked for.
   */
  public static int audioLineRead(TargetDataLine line, Object buffer, Object offset, Object read$Mnlength) { Object forcedBuffer = Promise.force(buffer);
    byte[] bytes;
    int start, length;
    try {
      bytes = (byte[]) forcedBuffer;
    } catch (ClassCastException e) {
      throw new WrongType(e, "javax.sound.sampled.TargetDataLine.read(byte[],int,int)", 2, forcedBuffer);
    } 
    Object forcedOffset = Promise.force(offset);
    try {
      start = ((Number) forcedOffset).intValue();
    } catch (ClassCastException e) {
      throw new WrongType(e, "javax.sound.sampled.TargetDataLine.read(byte[],int,int)", 3, forcedOffset);
    }
    
    Object forcedLength = Promise.force(read$Mnlength);
    try {
      length = ((Number) forcedLength).intValue();
    } catch (ClassCastException e) {
      throw new WrongType(e, "javax.sound.sampled.TargetDataLine.read(byte[],int,int)", 4, forcedLength);
    }
    return line.read(bytes, start, length);
  }
  
  /**
   * Combines two bytes, low byte first, into a signed 16-bit value using Kawa generic arithmetic,
   * so any integer representation works. Masking with 255 first turns a signed byte such as -1
   * into 255. Example: first 52 and second -1 give a high part of 255 shifted by 8, which is
   * 65280, and a low part of 52, for a sum of 65332. That is at least 32768, so the result is
   * 65332 - 65536 = -204. For 0x34 and 0x12 the sum 4660 comes back unchanged.
   */
  public static Object twoBytesToShortLittleEndian(Object first$Mnbyte, Object second$Mnbyte) { 
    Object highPart = BitwiseOp.ashift.apply2(BitwiseOp.and.apply2(second$Mnbyte, BYTE_MASK), BYTE_BITS);
    Object lowPart = BitwiseOp.ashift.apply2(BitwiseOp.and.apply2(first$Mnbyte, BYTE_MASK), ZERO);
    Object value = AddOp.$Pl.apply2(lowPart,highPart);
    // values at or above 32768 wrap to negative signed shorts
    return (Scheme.numGEq.apply2(value, SHORT_HALF_RANGE) != Boolean.FALSE ? AddOp.$Mn.apply2(value, SHORT_RANGE) : value);
  } 


  //#########################  java line and stream (end)#######################################
  
  public static Object isAudioSupported(String filename) {
    // return$Mnis holds Boolean.FALSE until a stream opens successfully, so comparing it with
    // FALSE later shows whether a stream exists.
    Object return$Mnis = Boolean.FALSE;
    Object supported$Qu = Boolean.FALSE;
    // A missing file skips all probing and goes to the else branch, which prints the path and
    // leaves the result FALSE.
    if (files.file$Mnexists$Qu.apply1(filename) != Boolean.FALSE){
     File sound$Mnfile = file.makeFile(filename);
      try {
      // An unreadable or unrecognised file makes this call throw; the exception is printed rather
      // than rethrown, and the result stays FALSE.
      return$Mnis = AudioSystem.getAudioInputStream(sound$Mnfile);
      } catch (Throwable ex) {
         ports.display(ex.toString());
         ports.newline();
         ports.display("audio-supported?: the file might not be a valid audio or not in a supported format");
         ports.newline();
       }
      
      if (return$Mnis != Boolean.FALSE) {
         // try-with-resources closes the probe stream once its format has been read, since only
         // the format is needed for isLineSupported.
         try (AudioInputStream stream = (AudioInputStream) Promise.force(return$Mnis)) {
         AudioFormat audio$Mnformat = stream.getFormat();
         DataLine.Info dataline$Mninfo = new DataLine.Info(SOURCE_DATA_LINE_CLASS, audio$Mnformat);
         supported$Qu = (AudioSystem.isLineSupported(dataline$Mninfo) ? Boolean.TRUE : Boolean.FALSE);
      } catch (Throwable ex){
         ports.display(ex.toString());
         ports.newline();
         ports.display("the file might not be in the supported encoding format");
         ports.newline();
         }
      }
    } else { ports.display("filename to play-audio-file do not exist, check path: "); ports.display(filename); ports.newline(); }
   // The result is always a Boolean. It is TRUE only when a playback line supports the format. It
   // is FALSE for a missing file, a stream that cannot open, an unsupported format, or an error
   // during the check.
   return (return$Mnis != Boolean.FALSE) ? supported$Qu : return$Mnis;
 }

  /**
   * Checked exceptions, such as an unsupported file type, are rethrown unchanged, so the outer
   * catch in playAudioFile sees the original exception type.
   */
  static AudioInputStream getAudioInputStream(File audio$Mnfile) {
    try {
      return AudioSystem.getAudioInputStream(audio$Mnfile);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

/**
 * Returns the started Clip on success. It returns null when no playback line supports the format,
 * and Values.empty when anything throws. A non-File argument raises its WrongType inside the outer
 * try, so that error is also printed and turned into Values.empty instead of reaching the caller.
 */
public static Object playAudioFile(Object audio$Mnfile){ Object result;
 try { Object forcedFile = Promise.force(audio$Mnfile);
    File soundFile;
    try {
      soundFile = (File) forcedFile;
    } catch (ClassCastException e) {
      throw new WrongType(e, "get-audio-input-stream", 0, forcedFile);
    }   
      // The clip holds the data once open, so the stream is closed when the block ends.
      try (AudioInputStream ais = getAudioInputStream(soundFile)) {
      AudioFormat audio$Mnformat = ais.getFormat();
      DataLine.Info dataline$Mninfo = new DataLine.Info(SOURCE_DATA_LINE_CLASS, audio$Mnformat);
      // This is the same playback-line check isAudioSupported makes; an unsupported encoding
      // prints a message and yields null before any clip is obtained.
      boolean supported$Qu =AudioSystem.isLineSupported(dataline$Mninfo);

      if (supported$Qu) {
        Clip clip = AudioSystem.getClip(); // get a sound clip
        //opening the stream
        clip.open(ais); //Opens the clip with the specified format, buffer size, and audio data.
        // start returns without waiting for playback to finish; the returned clip is what
        // stopAudioClip, closeAudioClip and the loop procedures take.
        clip.start();
        result = clip;
      } else { ports.display("Audio encoding type not supported (file type independent)"); ports.newline(); result = null;}
      }
   
    } catch(Throwable ex){
     // Every failure in this method ends here, with the exception text printed instead of thrown.
     ports.display(ex.toString()); ports.newline();
     result = Values.empty;
    } // end try

    return (result);
  }

/**
 * stop halts playback but keeps the clip open with its position, so a later loop resumes from
 * there; to release the clip, use closeAudioClip.
 */
public static void stopAudioClip(Clip clip){ 
  clip.stop();
  }

/**
 * Closing releases the clip's audio data and line, so the clip cannot play again unless it is
 * reopened with data.
 */
public static void closeAudioClip(Clip clip){
  clip.close();
}
/**
 * count is the number of extra passes after the current one; Clip.LOOP_CONTINUOUSLY means no end.
 */
public static void loopAudioClip(Clip clip, int count) { 
  clip.loop(count);
  }

public static void loopAudioClipForever(Clip clip) { 
  // The clip repeats until stopAudioClip or closeAudioClip is called on it.
  clip.loop(Clip.LOOP_CONTINUOUSLY);
  }
  
// another way of playing audio files in linux
public static void playAudioFileLinux(Object audio$Mnfiledir) {
  // The operating system name is printed only for the console; it does not change what runs.
  Runtime curr$Mnrt = Runtime.getRuntime();
  ports.display("get os name "); ports.display(system.getOsName()); ports.newline();
  // The joined command text is printed, and the exec call below strips the leading "aplay " from
  // it again to recover the path as a string.
  FString cmd$Mnstr = strings.stringAppend (new Object[]{"aplay ", audio$Mnfiledir});
  ports.display(cmd$Mnstr);ports.newline();
 try{
  // the file name is passed as a single argument so it cannot add options
  Process process = curr$Mnrt.exec(new String[]{"aplay", cmd$Mnstr.toString().substring("aplay ".length())});
  // exec returns once aplay has started, without waiting for it to finish. The Process is only
  // printed, so playback continues after this method returns. A failure to launch reaches the
  // caller through rethrow.
  ports.display(process); ports.newline();
  } catch(Throwable ex){
    throw rethrow(ex);
  }
}
  
  /**
   * Registers the instance with ModuleInfo; the static block creates the single instance that
   * every ModuleMethod uses.
   */
  public audio$Mnkawa() {
    ModuleInfo.register(this);
  }
  
  /**
   * The file and system modules load first because isAudioSupported calls file.makeFile and
   * playAudioFileLinux calls system.getOsName. Each required module is forced and run, and a value
   * that is not Runnable raises WrongType. The four public format fields are assigned only after
   * that, so they stay null until this method has run.
   */
  public void run(CallContext $ctx) {
    Object fileModule = require.find("file");
    fileModule = Promise.force(fileModule);
    Object systemModule;
    Runnable fileRunnable = null;
    
    try {
      fileRunnable = (Runnable)fileModule;
    } catch (ClassCastException e) {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, fileModule);
    } 
    fileRunnable.run();
    
    systemModule = require.find("system");
    systemModule = Promise.force(systemModule);
    Runnable systemRunnable = null;
    
    try {
      systemRunnable = (Runnable)systemModule;
    } catch (ClassCastException e) {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, systemModule);
    } 
    systemRunnable.run();
  
    audio$Mnfiletype$Mnwave = AudioFileFormat.Type.WAVE;
    audio$Mnformat$Mnpcm$Mnsigned = AudioFormat.Encoding.PCM_SIGNED;
    audio$Mnformat$Mnulaw = AudioFormat.Encoding.ULAW;
    audio$Mnformat$Mnalaw = AudioFormat.Encoding.ALAW;
  }
  
  /**
   * Checks one-argument calls by selector. Most cases force the argument and reject a wrong Java
   * type with a nonzero code, leaving the CallContext untouched. An accepted call stores the
   * argument, the method and pc 1. Selectors 12 and 17 accept any value unforced because their
   * methods take Object, and 11 only forces, since apply1 turns the value into a string.
   */
  public int match1(ModuleMethod moduleMethod, Object value1, CallContext $ctx) {
    switch (moduleMethod.selector) {
      case 3:

        value1 = Promise.force(value1);
        // -786431 marks a bad first argument; match2 returns -786430 for a bad second one, so the
        // two codes differ only in the argument position.
        if (!(value1 instanceof DataLine.Info))
          return -786431; 
        $ctx.value1 = value1;
        $ctx.proc = moduleMethod;
        $ctx.pc = 1;
        return 0;
      
      case 5:
        value1 = Promise.force(value1);
        if (!(value1 instanceof TargetDataLine))
          return -786431; 
        $ctx.value1 = value1;
        $ctx.proc = moduleMethod;
        $ctx.pc = 1;
        return 0;

      case 6:
        value1 = Promise.force(value1);
        if (!(value1 instanceof TargetDataLine))
          return -786431; 
        $ctx.value1 = value1;
        $ctx.proc = moduleMethod;
        $ctx.pc = 1;
        return 0;
      
      case 7:
        value1 = Promise.force(value1);
        if (!(value1 instanceof AudioFormat))
          return -786431; 
        $ctx.value1 = value1;
        $ctx.proc = moduleMethod;
        $ctx.pc = 1;
        return 0;
      
      case 8:
        value1 = Promise.force(value1);
        if (!(value1 instanceof AudioFormat))
          return -786431; 
        $ctx.value1 = value1;
        $ctx.proc = moduleMethod;
        $ctx.pc = 1;
        return 0;
      
      case 11:
        $ctx.value1 = Promise.force(value1);
        $ctx.proc = moduleMethod;
        $ctx.pc = 1;
        return 0;

      case 12:
        $ctx.value1 = value1;
        $ctx.proc = moduleMethod;
        $ctx.pc = 1;
        return 0;

      case 13:
        value1 = Promise.force(value1);
        if (!(value1 instanceof Clip))
          return -786431; 
        $ctx.value1 = value1;
        $ctx.proc = moduleMethod;
        $ctx.pc = 1;
        return 0;

      case 14:
        value1 = Promise.force(value1);
        if (!(value1 instanceof Clip))
          return -786431; 
        $ctx.value1 = value1;
        $ctx.proc = moduleMethod;
        $ctx.pc = 1;
        return 0;
      
      case 16:
        value1 = Promise.force(value1);
        if (!(value1 instanceof Clip))
          return -786431; 
        $ctx.value1 = value1;
        $ctx.proc = moduleMethod;
        $ctx.pc = 1;
        return 0;

      case 17:
        $ctx.value1 = value1;
        $ctx.proc = moduleMethod;
        $ctx.pc = 1;
        return 0;
      
    } 
    // Selectors not listed here fall through to the ModuleBody default.
    return super.match1(moduleMethod, value1, $ctx);
  }
  
  /**
   * Two-argument calls follow the same pattern, with pc 2. Selector 2 leaves its first argument
   * unchecked because makeDataLineInfo coerces it to a Class itself. Selector 10 leaves both bytes
   * unchecked for generic arithmetic. Selector 15 forces the count but leaves its numeric check to
   * apply2.
   */
  public int match2(ModuleMethod moduleMethod, Object value1, Object value2, CallContext $ctx) {
    switch (moduleMethod.selector) {
      case 2:
        
        $ctx.value1 = value1;
        value2 = Promise.force(value2);
        if (!(value2 instanceof AudioFormat))
          return -786430; 
        $ctx.value2 = value2;
        $ctx.proc = moduleMethod;
        $ctx.pc = 2;
        return 0;

      case 4:
        value1 = Promise.force(value1);
        if (!(value1 instanceof TargetDataLine))
          return -786431; 
        $ctx.value1 = value1;
        value2 = Promise.force(value2);
        if (!(value2 instanceof AudioFormat))
          return -786430; 
        $ctx.value2 = value2;
        $ctx.proc = moduleMethod;
        $ctx.pc = 2;
        return 0;

      case 10:
        $ctx.value1 = value1;
        $ctx.value2 = value2;
        $ctx.proc = moduleMethod;
        $ctx.pc = 2;
        return 0;
      
      case 15:
        value1 = Promise.force(value1);
        if (!(value1 instanceof Clip))
          return -786431; 
        $ctx.value1 = value1;
        $ctx.value2 = Promise.force(value2);
        $ctx.proc = moduleMethod;
        $ctx.pc = 2;
        return 0;

    } 
    return super.match2(moduleMethod, value1, value2, $ctx);
  }
  
  /**
   * Only audio-line-read takes four arguments. The line is type-checked here, while the buffer,
   * offset and length are left for audioLineRead to force and convert, so its WrongType can name
   * each position.
   */
  public int match4(ModuleMethod moduleMethod, Object value1, Object value2, Object value3, Object value4, CallContext $ctx) {
    switch (moduleMethod.selector) {
      case 9:
        Object forcedLine = Promise.force(value1);
        if (!(forcedLine instanceof TargetDataLine))
          return -786431; 
        $ctx.value1 = forcedLine;
        $ctx.value2 = value2;
        $ctx.value3 = value3;
        $ctx.value4 = value4;
        $ctx.proc = moduleMethod;
        $ctx.pc = 4;
        return 0;
    } 
    return super.match4(moduleMethod, value1, value2, value3, value4, $ctx);
  }
  
  /**
   * The seven make-audio-format arguments are kept as an array with pc 5, and all conversion is
   * left to applyN.
   */
  public int matchN(ModuleMethod moduleMethod, Object[] argsArray, CallContext $ctx) {
    switch (moduleMethod.selector) {
      case 1:
        $ctx.values = argsArray;
        $ctx.proc = moduleMethod;
        $ctx.pc = 5;
        return 0;
    } 
    return super.matchN(moduleMethod, argsArray, $ctx);
  }
  
  public void apply(CallContext $ctx) {
      ModuleMethod.applyError(); }
  
  /**
   * Each argument is forced and cast again even after match1, because apply1 is public and may be
   * reached without it. The WrongType names the Scheme procedure and the original unforced
   * argument. Java void methods return Values.empty, Kawa's no-value result.
   */
  public Object apply1(ModuleMethod moduleMethod, Object arg1) {
    switch (moduleMethod.selector) {
      case 3: {
        Object forced = Promise.force(arg1);
        DataLine.Info info;
        try {
          info = (DataLine.Info) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "audio-get-line-using-info", 1, arg1);
        } 
        return audioGetLineUsingInfo(info);
      }
      
      case 5: {
        Object forced = Promise.force(arg1);
        TargetDataLine line;
        try {
          line = (TargetDataLine) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "audio-line-start", 1, arg1);
        } 
        audioLineStart(line);
        return Values.empty;
      }
      
      case 6: {
        Object forced = Promise.force(arg1);
        TargetDataLine line;
        try {
          line = (TargetDataLine) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "make-audio-input-stream", 1, arg1);
        } 
        return makeAudioInputStream(line);
      }
      
      case 7: {
        Object forced = Promise.force(arg1);
        AudioFormat format;
        try {
          format = (AudioFormat) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "audio-get-format-sample-rate", 1, arg1);
        } 
        return audioGetFormatSampleRate(format);
      }
      
      case 8: {
        Object forced = Promise.force(arg1);
        AudioFormat format;
        try {
          format = (AudioFormat) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "audio-get-format-frame-size", 1, arg1);
        } 
        return audioGetFormatFrameSize(format);
      }

      case 11: {
        Object forced = Promise.force(arg1);
        // Any non-null value is converted with toString, so a string or a File both work as the
        // path.
        return isAudioSupported((forced == null) ? null : forced.toString());
      }
      
      case 12:
        return playAudioFile(arg1);
      
      case 13: {
        Object forced = Promise.force(arg1);
        Clip clip;
        try {
          clip = (Clip) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "stop-audio-clip", 1, arg1);
        } 
        stopAudioClip(clip);
        return Values.empty;
      }

      case 14: {
        Object forced = Promise.force(arg1);
        Clip clip;
        try {
          clip = (Clip) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "close-audio-clip", 1, arg1);
        } 
        closeAudioClip(clip);
        return Values.empty;
      }
      
      case 16: {
        Object forced = Promise.force(arg1);
        Clip clip;
        try {
          clip = (Clip) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "loop-audio-clip-forever", 1, arg1);
        } 
        loopAudioClipForever(clip);
        return Values.empty;
      }

      case 17:
        playAudioFileLinux(arg1);
        return Values.empty;
    } 
    return super.apply1(moduleMethod, arg1);
  }
  
  /**
   * Selector 2 forces only the format, since makeDataLineInfo forces the class itself. Selector 15
   * converts the loop count with intValue, so a count of 2.5 gives 2 extra passes.
   */
  public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) {
    switch (moduleMethod.selector) {
      case 2: {
        Object forcedFormat = Promise.force(arg2);
        AudioFormat format;
        try {
          format = (AudioFormat) forcedFormat;
        } catch (ClassCastException e) {
          throw new WrongType(e, "make-data-line-info", 2, arg2);
        } 
        return makeDataLineInfo(arg1, format);
      }

      case 4: {
        Object forcedLine = Promise.force(arg1);
        TargetDataLine line;
        try {
          line = (TargetDataLine) forcedLine;
        } catch (ClassCastException e) {
          throw new WrongType(e, "audio-line-open", 1, arg1);
        } 
        
        Object forcedFormat = Promise.force(arg2);
        AudioFormat format;
        try {
          format = (AudioFormat) forcedFormat;
        } catch (ClassCastException e) {
          throw new WrongType(e, "audio-line-open", 2, arg2);
        } 
        
        audioLineOpen(line, format);
        return Values.empty;
      }

      case 10:
        return twoBytesToShortLittleEndian(arg1, arg2);
      
      case 15: {
        Object forcedClip = Promise.force(arg1);
        Clip clip;
        try {
          clip = (Clip) forcedClip;
        } catch (ClassCastException e) {
          throw new WrongType(e, "loop-audio-clip", 1, arg1);
        } 
        
        Object forcedCount = Promise.force(arg2);
        int count;
        try {
          count = ((Number) forcedCount).intValue();
        } catch (ClassCastException e) {
          throw new WrongType(e, "loop-audio-clip", 2, arg2);
        } 
        
        loopAudioClip(clip, count);
        return Values.empty;
      }
    } 
    return super.apply2(moduleMethod, arg1, arg2);
  }
  
  /**
   * The line is cast here, and the remaining three arguments go raw to audioLineRead, which
   * converts them.
   */
  public Object apply4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4) {
    switch (moduleMethod.selector) {
      case 9:
        Object forcedLine = Promise.force(arg1);
        TargetDataLine line;
        try {
          line = (TargetDataLine) forcedLine;
        } catch (ClassCastException e) {
          throw new WrongType(e, "audio-line-read", 1, arg1);
        } 
        return audioLineRead(line, arg2, arg3, arg4);
    } 
    return super.apply4(moduleMethod, arg1, arg2, arg3, arg4);
  }
  
  /**
   * Converts the seven make-audio-format arguments in order. The sample rate becomes a float;
   * sample size, channels, frame size and frame rate become ints; endianness is true for anything
   * but #f. Example: an encoding, 44100, 16, 2, 4, 44100 and #f give a 16-bit little-endian stereo
   * format with 4-byte frames at 44100 Hz. Slot 0 goes unforced because makeAudioFormat forces it.
   * WrongType positions count from 1, so slot 1 reports position 2.
   */
  public Object applyN(ModuleMethod moduleMethod, Object[] argsArray) {
    switch (moduleMethod.selector) {
      case 1:
        Object forcedRate = Promise.force(argsArray[1]);
        float sampleRate;
        try {
          sampleRate = ((Number) forcedRate).floatValue();
        } catch (ClassCastException e) {
          throw new WrongType(e, "make-audio-format", 2, forcedRate);
        }
        Object forcedSampleSize = Promise.force(argsArray[2]);
        int sampleSize;
        try {
          sampleSize = ((Number) forcedSampleSize).intValue();
        } catch (ClassCastException e) {
          throw new WrongType(e, "make-audio-format", 3, forcedSampleSize);
        }
        Object forcedChannels = Promise.force(argsArray[3]);
        int channels;
        try {
          channels = ((Number) forcedChannels).intValue();
        } catch (ClassCastException e) {
          throw new WrongType(e, "make-audio-format", 4, forcedChannels);
        }
        Object forcedFrameSize = Promise.force(argsArray[4]);
        int frameSize;
        try {
          frameSize = ((Number) forcedFrameSize).intValue();
        } catch (ClassCastException e) {
          throw new WrongType(e, "make-audio-format", 5, forcedFrameSize);
        }
        Object forcedFrameRate = Promise.force(argsArray[5]);
        int frameRate;
        try {
          frameRate = ((Number) forcedFrameRate).intValue();
        } catch (ClassCastException e) {
          throw new WrongType(e, "make-audio-format", 6, forcedFrameRate);
        }
        boolean bigEndian = (Promise.force(argsArray[6]) != Boolean.FALSE);
        return makeAudioFormat(argsArray[0], sampleRate, sampleSize, channels, frameSize, frameRate, bigEndian);
    } 
    return super.applyN(moduleMethod, argsArray);
  }
  
  /**
   * Allows standalone running: Kawa processes the command-line arguments, then runs the shared
   * instance as the main module.
   */
  public static void main(String[] args) {
    ApplicationMainSupport.processArgs(args);
    ModuleBody.runAsMain($instance);
  }
  
  /**
   * Throws any Throwable, checked or not, without wrapping it. T is erased, so the cast is
   * unchecked and never fails. The declared RuntimeException return lets callers write throw
   * rethrow(e), so Java treats that branch as ending.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T { throw (T)throwable; }
  
  static  { Scheme.registerEnvironment();
    // Order matters here. The Scheme environment is registered first, then the symbols and
    // constants are created, then $instance, because each ModuleMethod holds it. The module body
    // runs last, once every field is set.
    SYM_PLAY_AUDIO_FILE_LINUX = (SimpleSymbol) new SimpleSymbol("play-audio-file-linux").readResolve();
    SYM_LOOP_AUDIO_CLIP_FOREVER = (SimpleSymbol) new SimpleSymbol("loop-audio-clip-forever").readResolve();
    SYM_LOOP_AUDIO_CLIP = (SimpleSymbol) new SimpleSymbol("loop-audio-clip").readResolve();
    SYM_CLOSE_AUDIO_CLIP = (SimpleSymbol) new SimpleSymbol("close-audio-clip").readResolve();
    SYM_STOP_AUDIO_CLIP = (SimpleSymbol) new SimpleSymbol("stop-audio-clip").readResolve();
    SYM_PLAY_AUDIO_FILE = (SimpleSymbol) new SimpleSymbol("play-audio-file").readResolve();
    SYM_AUDIO_SUPPORTED = (SimpleSymbol) new SimpleSymbol("audio-supported?").readResolve();
    SYM_TWO_BYTES_TO_SHORT_LITTLE_ENDIAN = (SimpleSymbol) new SimpleSymbol("two-bytes-to-short-little-endian").readResolve();
    SYM_AUDIO_LINE_READ = (SimpleSymbol) new SimpleSymbol("audio-line-read").readResolve();
    SYM_AUDIO_GET_FORMAT_FRAME_SIZE = (SimpleSymbol) new SimpleSymbol("audio-get-format-frame-size").readResolve();
    SYM_AUDIO_GET_FORMAT_SAMPLE_RATE = (SimpleSymbol) new SimpleSymbol("audio-get-format-sample-rate").readResolve();
    SYM_MAKE_AUDIO_INPUT_STREAM = (SimpleSymbol) new SimpleSymbol("make-audio-input-stream").readResolve();
    SYM_AUDIO_LINE_START = (SimpleSymbol) new SimpleSymbol("audio-line-start").readResolve();
    SYM_AUDIO_LINE_OPEN = (SimpleSymbol) new SimpleSymbol("audio-line-open").readResolve();
    SYM_AUDIO_GET_LINE_USING_INFO = (SimpleSymbol) new SimpleSymbol("audio-get-line-using-info").readResolve();
    SYM_MAKE_DATA_LINE_INFO = (SimpleSymbol) new SimpleSymbol("make-data-line-info").readResolve();
    SYM_MAKE_AUDIO_FORMAT = (SimpleSymbol) new SimpleSymbol("make-audio-format").readResolve();
    SOURCE_DATA_LINE_CLASS = SourceDataLine.class;
    SHORT_RANGE = IntNum.make(65536);
    SHORT_HALF_RANGE = IntNum.make(32768);
    ZERO = IntNum.make(0);
    BYTE_BITS = IntNum.make(8);
    BYTE_MASK = IntNum.make(255);
    $instance = new audio$Mnkawa();
    // The last argument packs arity as the minimum plus the maximum times 4096. 28679 is 7 +
    // 7*4096, exactly seven arguments; 4097 is one, 8194 two and 16388 four. Each count matches
    // the match and apply method that handles that selector.
    make$Mnaudio$Mnformat = new ModuleMethod($instance, 1, SYM_MAKE_AUDIO_FORMAT, 28679);
    make$Mndata$Mnline$Mninfo = new ModuleMethod($instance, 2, SYM_MAKE_DATA_LINE_INFO, 8194);
    audio$Mnget$Mnline$Mnusing$Mninfo = new ModuleMethod($instance, 3, SYM_AUDIO_GET_LINE_USING_INFO, 4097);
    audio$Mnline$Mnopen = new ModuleMethod($instance, 4, SYM_AUDIO_LINE_OPEN, 8194);
    audio$Mnline$Mnstart = new ModuleMethod($instance, 5, SYM_AUDIO_LINE_START, 4097);
    make$Mnaudio$Mninput$Mnstream = new ModuleMethod($instance, 6, SYM_MAKE_AUDIO_INPUT_STREAM, 4097);
    audio$Mnget$Mnformat$Mnsample$Mnrate = new ModuleMethod($instance, 7, SYM_AUDIO_GET_FORMAT_SAMPLE_RATE, 4097);
    audio$Mnget$Mnformat$Mnframe$Mnsize = new ModuleMethod($instance, 8, SYM_AUDIO_GET_FORMAT_FRAME_SIZE, 4097);
    audio$Mnline$Mnread = new ModuleMethod($instance, 9, SYM_AUDIO_LINE_READ, 16388);
    two$Mnbytes$Mnto$Mnshort$Mnlittle$Mnendian = new ModuleMethod($instance, 10, SYM_TWO_BYTES_TO_SHORT_LITTLE_ENDIAN, 8194);
    audio$Mnsupported$Qu = new ModuleMethod($instance, 11, SYM_AUDIO_SUPPORTED, 4097);
    play$Mnaudio$Mnfile = new ModuleMethod($instance, 12, SYM_PLAY_AUDIO_FILE, 4097);
    stop$Mnaudio$Mnclip = new ModuleMethod($instance, 13, SYM_STOP_AUDIO_CLIP, 4097);
    close$Mnaudio$Mnclip = new ModuleMethod($instance, 14, SYM_CLOSE_AUDIO_CLIP, 4097);
    loop$Mnaudio$Mnclip = new ModuleMethod($instance, 15, SYM_LOOP_AUDIO_CLIP, 8194);
    loop$Mnaudio$Mnclip$Mnforever = new ModuleMethod($instance, 16, SYM_LOOP_AUDIO_CLIP_FOREVER, 4097);
    play$Mnaudio$Mnfile$Mnlinux = new ModuleMethod($instance, 17, SYM_PLAY_AUDIO_FILE_LINUX, 4097);
    // Running the module body here loads the file and system modules and assigns the encoding
    // fields before any procedure is called.
    $instance.run();
  }
}

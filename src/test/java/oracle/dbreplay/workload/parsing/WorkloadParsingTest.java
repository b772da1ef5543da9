/*
 * Round-trips capture streams: Workload writes commands, attributes and nested sections to bytes
 * or files, and Parser reads them back, calling controller objects whose nested Callback classes
 * receive the events. Every callback appends to one shared log, cleared before each test, so each
 * test asserts the exact order of events. The tests cover nesting levels, several controllers,
 * stopping early, a corrupt stream, Workload's own checks on misuse, and DirectoryParser walking a
 * folder of capture files with more than one thread.
 */
package oracle.dbreplay.workload.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.dbreplay.workload.common.Attribute;
import oracle.dbreplay.workload.common.AttributeI;
import oracle.dbreplay.workload.common.Command;
import oracle.dbreplay.workload.writing.Workload;

/** Writes capture streams with Workload and reads them back with Parser and DirectoryParser. */
public class WorkloadParsingTest {
    /**
     * Shared by every callback and by parser threads, hence synchronized; the directory test sorts
     * it because thread order varies.
     */
    static final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void clearLog() {
        log.clear();
    }

    public static class Recorder extends DirectoryParserController {
        /**
         * When true, the BIND callback returns STOP_PARSING right after logging its first BIND.
         */
        boolean stopAtBind = false;
        boolean continueAfterFile = true;

        /**
         * A copy carries continueAfterFile but not stopAtBind.
         */
        public DirectoryParserController clone() {
            Recorder copy = new Recorder();
            copy.continueAfterFile = continueAfterFile;
            return copy;
        }

        public void beforeDirectoryParse() { log.add("before directory"); }
        /**
         * Returning false stops the directory walk after the current file, so
         * fileHookReturningFalseStopsTheWalk sees a single "parsed".
         */
        public boolean afterFileParse() { return continueAfterFile; }

        public class eventEXEC_SECTION extends Callback {
            public ParserEventOutcome sectionBegin(ParserI p) { return section(p); }
            public ParserEventOutcome sectionEnd(ParserI p) { return section(p); }
        }

        public class eventBINDS extends Callback {
            public ParserEventOutcome sectionBegin(ParserI p) { return section(p); }
            public ParserEventOutcome sectionEnd(ParserI p) { return section(p); }
        }

        public class eventBIND extends Callback {
            public ParserEventOutcome simpleCommand(ParserI p) {
                TreeSet<String> names = new TreeSet<String>();
                for (AttributeI a : p.getAttributes()) names.add(a.toString());
                long[] positions = new long[p.getNumberOfValues(Attribute.BIND_POS)];
                for (int i = 0; i < positions.length; i++) positions[i] = p.getNumber(Attribute.BIND_POS, i);
                // One line per BIND, holding the file name when parsing from a directory, the
                // command, the nesting level, the sorted attribute names and the attribute count.
                // It also holds every BIND_POS value, plus the indicator and the buffer when
                // present.
                log.add((getCurrentFile() == null ? "" : getCurrentFile().getName() + " ")
                        + p.getCurrentCommand() + " " + p.getLevel() + " " + names + " " + p.getNumberOfAttributes()
                        + " pos=" + Arrays.toString(positions)
                        + (p.attributeExists(Attribute.INDICATOR) ? " ind=" + p.getNumber(Attribute.INDICATOR) : "")
                        + (p.attributeExists(Attribute.BIND_BUFFER) ? " buf='" + new String(p.getBuffer(Attribute.BIND_BUFFER)) + "'" : ""));
                return stopAtBind ? ParserEventOutcome.STOP_PARSING : ParserEventOutcome.OK;
            }
        }

        /**
         * Logs "parsed" once a parse run ends, including after STOP_PARSING or a corrupt stream,
         * as the tests below expect.
         */
        public class finalAfterParseEvent extends Callback {
            public ParserEventOutcome simpleCommand(ParserI p) { log.add("parsed"); return ParserEventOutcome.OK; }
        }
    }

    /**
     * A second controller added through addUserObject; it only implements ParserControllerI and
     * has no DirectoryParserController hooks.
     */
    public static class Second implements ParserControllerI {
        public class eventBIND extends Callback {
            public ParserEventOutcome simpleCommand(ParserI p) { log.add("second"); return ParserEventOutcome.OK; }
        }

        /**
         * Logs after each command; in the ordering test it fires after the other callbacks for
         * that command.
         */
        public class finalAfterCallEvent extends Callback {
            public ParserEventOutcome simpleCommand(ParserI p) { log.add("after " + p.getCurrentCommand()); return ParserEventOutcome.OK; }
        }
    }

    /**
     * Begin and end events share one helper; the level is the nesting depth, 0 for the outer
     * section.
     */
    static ParserEventOutcome section(ParserI p) {
        log.add((p.isSectionBegin() ? "begin " : "end ") + p.getCurrentCommand() + " " + p.getLevel());
        return ParserEventOutcome.OK;
    }

    /**
     * Registers every Command and Attribute value, the same lists the parser is given, so both
     * sides agree on the codes.
     */
    static Workload workload(OutputStream out) throws Exception {
        return new Workload(out, Command.values(), Attribute.values());
    }

    /** A section holding a bind and a nested section with a bind whose buffer is empty. */
    static byte[] sample() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Workload w = workload(out);
        w.writeBeginSection(Command.EXEC_SECTION);
        w.writeLine(Command.BIND);
        // Writing BIND_POS twice gives one attribute holding two values, read back as pos=[1, 2].
        w.writeNumber(Attribute.BIND_POS, 1);
        w.writeNumber(Attribute.BIND_POS, 2);
        // A negative indicator goes through writeSignedNumber and reads back as -1.
        w.writeSignedNumber(Attribute.INDICATOR, -1);
        w.writeBuffer(Attribute.BIND_BUFFER, "hello".getBytes());
        // BINDS opens inside EXEC_SECTION, so the second BIND is logged at level 2.
        w.writeBeginSection(Command.BINDS);
        w.writeLine(Command.BIND);
        w.writeNumber(Attribute.BIND_POS, 3);
        // An empty buffer still counts as an attribute and reads back as buf=''.
        w.writeBuffer(Attribute.BIND_BUFFER, new byte[0]);
        // One call closes BINDS and then EXEC_SECTION; the parser still reports both end events,
        // inner first.
        w.writeEndSectionAndCloseOpenSections(Command.EXEC_SECTION);
        w.finalizeWorkload();
        return out.toByteArray();
    }

    static Parser parser(byte[] stream, ParserControllerI controller) {
        return new Parser(new ByteArrayInputStream(stream), Command.values(), Attribute.values(), controller);
    }

    /**
     * Attribute names appear sorted because the callback collects them in a TreeSet.
     */
    static final String FIRST_BIND = "BIND 1 [BIND_BUFFER, BIND_POS, INDICATOR] 3 pos=[1, 2] ind=-1 buf='hello'";
    static final String SECOND_BIND = "BIND 2 [BIND_BUFFER, BIND_POS] 2 pos=[3] buf=''";

    @Test
    public void writtenWorkloadParsesBack() throws Exception {
        parser(sample(), new Recorder()).runParser();
        assertEquals(Arrays.asList("begin EXEC_SECTION 0", FIRST_BIND, "begin BINDS 1", SECOND_BIND,
                                   "end BINDS 1", "end EXEC_SECTION 0", "parsed"), log);
    }

    interface Call { void run() throws Exception; }

    /** The Error that the call throws, or null. */
    static Error errorOf(Call call) throws Exception {
        // Only Error is caught; other exceptions propagate and fail the test, and null means the
        // call threw nothing.
        try {
            call.run();
        } catch (Error e) {
            return e;
        }
        return null;
    }

    @Test
    public void workloadMisuseThrowsRecode() throws Exception {
        Workload w = workload(new ByteArrayOutputStream());
        w.writeBeginSection(Command.EXEC_SECTION);
        w.writeBeginSection(Command.BINDS);
        // A BIND cannot open a section, BIND_BUFFER cannot take a number, and EXEC_SECTION cannot
        // end while BINDS is open; each misuse throws an Error whose message ends in "Recode!".
        assertTrue(errorOf(() -> w.writeBeginSection(Command.BIND)).getMessage().endsWith("Recode!"));
        assertTrue(errorOf(() -> w.writeNumber(Attribute.BIND_BUFFER, 1)).getMessage().endsWith("Recode!"));
        assertTrue(errorOf(() -> w.writeEndSection(Command.EXEC_SECTION)).getMessage().endsWith("Recode!"));
    }

    @Test
    public void everyControllerAddedGetsItsCallbacksInOrder() throws Exception {
        Parser parser = parser(sample(), new Recorder());
        parser.addUserObject(new Second());
        parser.runParser();
        // For each command, Recorder's callback runs before Second's, and Second's after-call hook
        // comes last; FILE_HEADER is reported like any other command.
        assertEquals(Arrays.asList("after FILE_HEADER", "begin EXEC_SECTION 0", "after EXEC_SECTION", FIRST_BIND,
                                   "second", "after BIND", "begin BINDS 1", "after BINDS", SECOND_BIND, "second",
                                   "after BIND", "end BINDS 1", "after BINDS", "end EXEC_SECTION 0",
                                   "after EXEC_SECTION", "parsed"), log);
    }

    @Test
    public void stopParsingEndsTheRun() throws Exception {
        Recorder recorder = new Recorder();
        recorder.stopAtBind = true;
        Parser parser = parser(sample(), recorder);
        parser.addUserObject(new Second());
        parser.runParser();
        // STOP_PARSING from the first BIND ends the run before Second sees that BIND, yet "parsed"
        // is still logged.
        assertEquals(Arrays.asList("after FILE_HEADER", "begin EXEC_SECTION 0", "after EXEC_SECTION", FIRST_BIND,
                                   "parsed"), log);
    }

    @Test
    public void corruptStreamStopsTheRun() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Workload w = workload(out);
        w.writeLine(Command.BIND);
        w.writeNumber(Attribute.BIND_POS, 1);
        out.write(new byte[] { 1, 0 }); // end of attributes, then command 0
        w.writeLine(Command.BIND);
        w.writeNumber(Attribute.BIND_POS, 2);
        parser(out.toByteArray(), new Recorder()).runParser();
        // Only the BIND before the injected bytes is read; parsing stops there without throwing,
        // so the later BIND is lost and "parsed" still follows.
        assertEquals(Arrays.asList("BIND 0 [BIND_POS] 1 pos=[1]", "parsed"), log);
    }

    private File captureFile(File dir, String name, long bindPos) throws Exception {
        // Creates missing parent folders so capture files can go into subdirectories.
        dir.mkdirs();
        File file = new File(dir, name);
        Workload w = workload(new FileOutputStream(file));
        w.writeLine(Command.BIND);
        w.writeNumber(Attribute.BIND_POS, bindPos);
        w.finalizeWorkload();
        return file;
    }

    @Test
    public void directoryParserSharesCaptureFilesAmongThreads() throws Exception {
        File root = folder.getRoot();
        captureFile(root, "wcr_a.rec", 1);
        captureFile(new File(root, "sub"), "wcr_b.rec", 2);
        captureFile(new File(root, "sub"), "wcr_c.rec", 3);
        captureFile(root, "other.rec", 4);
        captureFile(root, "wcr_d.txt", 5);
        // With two threads, "before directory" is logged twice; only wcr_*.rec files are parsed,
        // including those in the subfolder, while other.rec and wcr_d.txt are skipped.
        new DirectoryParser(root.getPath(), new Recorder()).parseDirectory(2);
        Collections.sort(log);
        // Sorting puts "before directory" and "parsed" ahead of the file lines.
        assertEquals(Arrays.asList("before directory", "before directory", "parsed", "parsed", "parsed",
                                   "wcr_a.rec BIND 0 [BIND_POS] 1 pos=[1]", "wcr_b.rec BIND 0 [BIND_POS] 1 pos=[2]",
                                   "wcr_c.rec BIND 0 [BIND_POS] 1 pos=[3]"), log);
    }

    @Test
    public void fileHookReturningFalseStopsTheWalk() throws Exception {
        // Three files are parsed with one thread; stopping after the first file leaves exactly one
        // "parsed".
        for (int i = 0; i < 3; i++) captureFile(folder.getRoot(), "wcr_" + i + ".rec", i);
        Recorder recorder = new Recorder();
        recorder.continueAfterFile = false;
        new DirectoryParser(folder.getRoot().getPath(), recorder).parseDirectory(1);
        assertEquals(1, Collections.frequency(log, "parsed"));
    }

    @Test
    public void rootThatIsNoDirectoryThrows() throws Exception {
        File file = captureFile(folder.getRoot(), "wcr_a.rec", 1);
        // Both a plain file and a missing path are rejected by the constructor with an Error.
        assertNotNull(errorOf(() -> new DirectoryParser(file.getPath(), new Recorder())));
        assertNotNull(errorOf(() -> new DirectoryParser(new File(folder.getRoot(), "missing").getPath(), new Recorder())));
    }
}

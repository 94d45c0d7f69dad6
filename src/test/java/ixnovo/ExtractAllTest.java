/*
 * Tests the Extract All job end to end through the running main window. Each test builds archives
 * under a temporary root, sets options through Gui, clicks extractAll and checks both the files
 * produced and the message of the closing dialog. setUp sets the root, the executable and all four
 * check boxes before each test, because Gui launches the window only once per JVM and settings
 * would otherwise carry over from one test to the next. Zip archives are written on the spot,
 * while the rar archive is copied from a test resource.
 */
package ixnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JProgressBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Extract All job, run through the main window with stubs/winrar.exe as the executable.
 */
public class ExtractAllTest {

    /**
     * Gives each test a fresh directory, deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;

    @Before
    public void setUp() throws Exception {
        // Launches the application on the first call only; later calls return the same frame.
        Gui.mainFrame();
        root = tmp.newFolder("root");
        Gui.setText("rootFolder", root.getPath());
        Gui.setText("winRarExec", new File("stubs/winrar.exe").getAbsolutePath());
        Gui.tick("outputSame", true);
        Gui.tick("overwrite", false);
        Gui.tick("extractNested", false);
        Gui.tick("deleteAfter", false);
    }

    @Test
    public void extractsEveryRarAndZipUnderTheRoot() throws Exception {
        // The rar sits one folder down and has an upper-case name, so the search must descend into
        // subfolders and match the extension in any case for the count to reach 2.
        zip(new File(root, "a.zip"), "a.txt", "from zip");
        rar(new File(root, "sub/PARTS.RAR"));
        // A one-element array lets the anonymous listener record the event, since a captured local
        // variable can't be reassigned.
        boolean[] shown = new boolean[1];
        JProgressBar progress = Gui.find("progressBar");
        // The listener is added before the click, so the show event during the job can't be
        // missed.
        progress.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {
                shown[0] = true;
            }
        });

        assertEquals("Extracted 2 archives!", extractAll());
        assertEquals("from zip", read(new File(root, "a.txt")));
        assertEquals("from rar", read(new File(root, "sub/part/inner.txt")));
        // The bar must have been shown while the job ran and hidden once it finished.
        assertTrue(shown[0]);
        assertFalse(progress.isVisible());
    }

    @Test
    public void overwriteReplacesExistingFilesAndOtherwiseKeepsThem() throws Exception {
        zip(new File(root, "a.zip"), "a.txt", "new");
        File existing = new File(root, "a.txt");
        Files.write(existing.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        // Overwrite is unticked by setUp, so the existing a.txt must keep its old content.
        extractAll();
        assertEquals("old", read(existing));
        Gui.tick("overwrite", true);
        extractAll();
        assertEquals("new", read(existing));
    }

    @Test
    public void anOutputFolderTakesTheFilesWhenSameAsArchiveIsUnticked() throws Exception {
        rar(new File(root, "sub/parts.rar"));
        File out = new File(tmp.getRoot(), "out");
        // Unticking enables the output folder field, so the text set next is used as the
        // destination.
        Gui.tick("outputSame", false);
        Gui.setText("outputFolder", out.getPath());

        extractAll();
        assertEquals("from rar", read(new File(out, "part/inner.txt")));
        // Nothing may land beside the archive once an output folder is used.
        assertFalse(new File(root, "sub/part").exists());
    }

    @Test
    public void deleteAfterRemovesExtractedArchivesAndTheirPartsButKeepsFailedOnes() throws Exception {
        // The parts.* files are volumes of the extracted archive and must go. broken.rar holds no
        // archive, yet the expected message still says 2, and it and its part must stay.
        rar(new File(root, "parts.rar"));
        File[] parts = {new File(root, "parts.r00"), new File(root, "parts.R01"), new File(root, "broken.rar"),
            new File(root, "broken.r00")};
        for (File part : parts) {
            Files.write(part.toPath(), "not an archive".getBytes(StandardCharsets.UTF_8));
        }
        // A file with another base name and a longer .r suffix must survive the deletion.
        File other = new File(root, "notes.r100");
        other.createNewFile();
        Gui.tick("deleteAfter", true);

        assertEquals("Extracted 2 archives!", extractAll());
        assertTrue(new File(root, "part/inner.txt").exists());
        assertFalse(new File(root, "parts.rar").exists());
        assertFalse(parts[0].exists() || parts[1].exists());
        assertTrue(parts[2].exists() && parts[3].exists() && other.exists());
    }

    @Test
    public void extractNestedExtractsArchivesThatAnExtractionProduced() throws Exception {
        File inner = new File(tmp.getRoot(), "inner.zip");
        zip(inner, "deep.txt", "deep");
        // ISO-8859-1 maps each byte to one char and back again in zip, so the entry receives the
        // exact bytes of inner.zip.
        zip(new File(root, "outer.zip"), "inner.zip", new String(Files.readAllBytes(inner.toPath()), StandardCharsets.ISO_8859_1));
        Gui.tick("extractNested", true);

        // The two archives are outer.zip and the inner.zip it produced; deep.txt then lands in the
        // root.
        assertEquals("Extracted 2 archives!", extractAll());
        assertEquals("deep", read(new File(root, "deep.txt")));
    }

    @Test
    public void aBlankRootExtractsNothing() throws Exception {
        // A root of a single space must extract nothing, and the job must still finish with its
        // closing dialog.
        Gui.setText("rootFolder", " ");
        assertEquals("Extracted 0 archives!", extractAll());
    }

    private static String extractAll() throws Exception {
        Gui.click("extractAll");
        // Waits for the dialog titled Done!, closes it and waits until no task is left, so the
        // next test starts while the application is idle.
        return Gui.doneMessage();
    }

    private static void zip(File file, String name, String text) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(name));
            // One byte is written per char, matching how the nested-zip test builds its text.
            out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    /** Copies the committed fixture parts.rar, which holds part/inner.txt. */
    private static void rar(File file) throws IOException {
        // Creates missing folders such as sub/ before the copy.
        file.getParentFile().mkdirs();
        // The resource is looked up relative to this class's package on the classpath.
        try (InputStream in = ExtractAllTest.class.getResourceAsStream("parts.rar")) {
            Files.copy(in, file.toPath());
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

/*
 * Checks the controls of the shared main window through Gui. It covers the resource texts, the
 * browse buttons and their file choosers, the check box that switches the output folder on and
 * off, the about box and the exit item. Clicks that open a modal dialog return at once, and the
 * tests then wait for the dialog with Gui.showing, so a blocking dialog never stalls the test
 * thread. Each test answers or closes the dialogs it opens, so the window is free again for the
 * next test.
 */
package ixnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IxnoVoViewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startShowsTheMainWindow() throws Exception {
        JFrame frame = Gui.mainFrame();
        assertEquals("IxnoVo", frame.getTitle());
        assertNotNull(frame.getIconImage());
        assertEquals("Root folder:", Gui.<JLabel>find("jLabel1").getText());
        assertEquals("Browse...", Gui.<JButton>find("chooseRootFolder").getText());
        assertEquals("Extract All", Gui.<JButton>find("extractAll").getText());
        assertEquals("File", Gui.<JMenu>find("fileMenu").getText());
        assertEquals("Exit", Gui.<JMenuItem>find("exitMenuItem").getText());
        assertEquals("About...", Gui.<JMenuItem>find("aboutMenuItem").getText());
        // The status label carries an icon even while no task runs.
        assertNotNull(Gui.<JLabel>find("statusAnimationLabel").getIcon());
    }

    @Test
    public void rootFolderBrowseFillsTheFolderAndAPickedFileStandsForItsFolder() throws Exception {
        Gui.mainFrame();
        File folder = tmp.newFolder("root");
        Gui.click("chooseRootFolder");
        JFileChooser chooser = Gui.choose(folder);
        // Files may be picked as well as folders, and hidden files are listed.
        assertEquals(JFileChooser.FILES_AND_DIRECTORIES, chooser.getFileSelectionMode());
        assertFalse(chooser.isFileHidingEnabled());
        // The field is filled later on the event thread, so the test polls, every 50 ms for up to
        // 30 seconds, instead of reading it once.
        Gui.await(() -> folder.getPath().equals(Gui.text("rootFolder")));

        // Clearing the field first ensures the second wait can't pass on the value left from the
        // first pick.
        Gui.setText("rootFolder", "");
        File file = new File(folder, "a.rar");
        file.createNewFile();
        Gui.click("chooseRootFolder");
        // Picking a.rar must put its parent folder in the field, not the file.
        Gui.choose(file);
        Gui.await(() -> folder.getPath().equals(Gui.text("rootFolder")));
    }

    @Test
    public void sameAsArchiveTogglesTheOutputFolder() throws Exception {
        Gui.mainFrame();
        JTextField output = Gui.find("outputFolder");
        JButton browse = Gui.find("choseOutput");
        Gui.tick("outputSame", false);
        assertTrue(output.isEnabled() && browse.isEnabled());

        File folder = tmp.newFolder("out");
        Gui.click("choseOutput");
        Gui.choose(folder);
        Gui.await(() -> folder.getPath().equals(Gui.text("outputFolder")));

        Gui.tick("outputSame", true);
        assertFalse(output.isEnabled() || browse.isEnabled());
    }

    @Test
    public void winRarBrowseOpensAtTheFieldAndShowsOnlyWinRar() throws Exception {
        Gui.mainFrame();
        File exe = new File("stubs/winrar.exe").getAbsoluteFile();
        // The field points to a file that doesn't exist; the chooser must still open in that
        // file's folder.
        Gui.setText("winRarExec", new File(tmp.getRoot(), "WinRAR.exe").getPath());
        Gui.click("chooseWinrarExec");
        JFileChooser chooser = Gui.showing(JFileChooser.class);
        assertEquals(tmp.getRoot(), chooser.getCurrentDirectory());
        // The filter keeps folders, so they can be browsed, and accepts only a file named
        // winrar.exe in any case; rar.exe and winrar.exe.txt are rejected.
        assertTrue(chooser.getFileFilter().accept(tmp.getRoot()));
        assertTrue(chooser.getFileFilter().accept(new File(tmp.getRoot(), "WINRAR.EXE")));
        assertFalse(chooser.getFileFilter().accept(new File(tmp.getRoot(), "rar.exe")));
        assertFalse(chooser.getFileFilter().accept(new File(tmp.getRoot(), "winrar.exe.txt")));

        Gui.choose(exe);
        Gui.await(() -> exe.getPath().equals(Gui.text("winRarExec")));
    }

    @Test
    public void aboutOpensOneReusedAboutBox() throws Exception {
        Gui.mainFrame();
        Gui.click("aboutMenuItem");
        IxnoVoAboutBox first = Gui.showing(IxnoVoAboutBox.class);
        assertEquals("About IxnoVo", first.getTitle());
        assertEquals("IxnoVo", ((JLabel) Gui.find(first, c -> "appTitleLabel".equals(c.getName()))).getText());
        JButton close = (JButton) Gui.find(first, c -> "closeButton".equals(c.getName()));
        Gui.onEdt(() -> {
            close.doClick();
            return null;
        });
        // The same button is used later, because the second click must show the very same dialog
        // instance.
        assertFalse(first.isShowing());

        Gui.click("aboutMenuItem");
        Gui.await(() -> first.isShowing());
        // assertSame proves the application keeps the about box and shows it again instead of
        // building a new one.
        assertSame(first, Gui.showing(IxnoVoAboutBox.class));
        Gui.onEdt(() -> {
            close.doClick();
            return null;
        });
    }

    @Test
    public void exitAsksTheApplicationToExit() throws Exception {
        Gui.mainFrame();
        boolean[] asked = new boolean[1];
        // The listener refuses to exit, so the JVM and the shared window survive; it only records
        // that an exit was asked for.
        Application.ExitListener refuse = new Application.ExitListener() {

            public boolean canExit(EventObject event) {
                asked[0] = true;
                return false;
            }

            public void willExit(EventObject event) {
            }
        };
        IxnoVoApp.getApplication().addExitListener(refuse);
        try {
            Gui.click("exitMenuItem");
            // await treats false as "not yet", so it keeps polling until canExit has run.
            Gui.await(() -> asked[0]);
        } finally {
            // Removing the listener in finally means later exits are not refused, even if the wait
            // times out.
            IxnoVoApp.getApplication().removeExitListener(refuse);
        }
    }
}

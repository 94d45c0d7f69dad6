/*
 * Builds the main window of a tool that collects every .rar and .zip file under a chosen folder
 * and runs, for each one, the external program whose path is in the winRarExec field. The
 * constructor calls initComponents first, then wires a TaskMonitor listener that drives the status
 * bar's busy icon, progress bar and message label from task events. The buttons are bound by name
 * through the ActionMap to the @Action methods: the chooser methods fill the text fields, and
 * extractAllPackages returns an ExtractAllPackagesTask. That task reads the form's fields and
 * checkboxes while it runs in the background, extracts each archive and can delete it afterwards.
 * Optionally it rescans the tree and extracts newly appeared archives until a pass finds none.
 */
package ixnovo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskMonitor;

/**
 * The application's main frame.
 */
public class IxnoVoView extends FrameView {

    /**
     * initComponents must run before the rest of the constructor, because the status bar code
     * below uses statusMessageLabel, statusAnimationLabel and progressBar, which are created
     * there; the final timer and icon fields can only be assigned here.
     */
    public IxnoVoView(SingleFrameApplication app) {
        super(app);

        initComponents();
        
        // The width of 468 matches the minimum width given to mainPanel and statusPanel in
        // initComponents.
        getFrame().setMinimumSize(new Dimension(468, 327));
        // The icon is looked up on the classpath through the class loader, so the path is relative
        // to the classpath root rather than to this class's package.
        getFrame().setIconImage(new ImageIcon(this.getClass().getClassLoader()
                .getResource("ixnovo/resources/winrar.gif"))
                .getImage());
        
        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // The message timer clears the status text once, messageTimeout milliseconds after the
        // last message; the "message" branch below restarts it, so each new message gets the full
        // delay again.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        // Without this the timer would keep firing and clearing the label every messageTimeout
        // milliseconds instead of once.
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // The array length of 15 sets the number of frames, so the keys read are
        // StatusBar.busyIcons[0] through StatusBar.busyIcons[14]; adding frames needs both a
        // larger array and more resource keys.
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The modulo wraps the animation, so after frame 14 the next tick shows frame 0
                // again.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        // The idle icon is shown whenever no task is running, both at startup and after each
        // "done" event.
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // The monitor reports property changes of the framework's foreground task; this listener
        // handles four of them: "started", "done", "message" and "progress".
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName)) {
                    // The check keeps a task that starts while the animation is already running
                    // from restarting it at frame 0.
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    // The bar stays indeterminate until the first "progress" event switches it to
                    // a real percentage.
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    // Resetting to 0 means the next run does not briefly show the previous run's
                    // final value.
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    String text = (String) (evt.getNewValue());
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // The new value is the task's progress percentage, boxed as an Integer, so the
                    // cast unboxes it.
                    int value = (Integer) (evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });
    }

    @Action
    public void showAboutBox() {
        // The dialog is built on the first call only and then reused, so it keeps its position and
        // state between openings.
        if (aboutBox == null) {
            JFrame mainFrame = IxnoVoApp.getApplication().getMainFrame();
            aboutBox = new IxnoVoAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        IxnoVoApp.getApplication().show(aboutBox);
    }

    @Action
    public void chooseRootFolder() {
        try {
            JFileChooser chooser = new JFileChooser();
            // Browsing starts at the first file system root; if listRoots returns an empty array,
            // the index throws and the catch below only prints the stack trace.
            chooser.setCurrentDirectory(File.listRoots()[0]);
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileHidingEnabled(false);
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            // The dialog is parented to the rootFolder field, and the other chooser methods do the
            // same.
            int res = chooser.showOpenDialog(this.rootFolder);
            if (res == JFileChooser.APPROVE_OPTION) {
                File chosen = chooser.getSelectedFile();
                // Because both files and folders can be picked, a file choice is turned into its
                // folder; for example, picking C:\data\a.rar sets the field to C:\data.
                if (!chosen.isDirectory()) {
                    chosen = chosen.getParentFile();
                }
                this.rootFolder.setText(chosen.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Action
    public void chooserWinRarExec() {
        try {
            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(File.listRoots()[0]);
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileHidingEnabled(false);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // The field's current text is preselected, so the dialog opens at the path already
            // entered.
            chooser.setSelectedFile(new File(this.winRarExec.getText()));
            chooser.setFileFilter(new FileFilter() {

                @Override
                public boolean accept(File f) {
                    // Directories are accepted so that the user can navigate, and the only file
                    // shown is one named winrar.exe, in any letter case.
                    return f.isDirectory() || f.getName().toLowerCase().equals("winrar.exe");
                }

                @Override
                public String getDescription() {
                    return "WinRAR Executable";
                }
            });
            int res = chooser.showOpenDialog(this.rootFolder);
            if (res == JFileChooser.APPROVE_OPTION) {
                File chosen = chooser.getSelectedFile();
                this.winRarExec.setText(chosen.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With WINDOW scope, the framework blocks input to the window while the returned task runs, so
     * the form cannot be edited in the middle of a run.
     */
    @Action(block = Task.BlockingScope.WINDOW)
    public Task extractAllPackages() {
        // The task reads the Swing fields and checkboxes of this view from its background thread
        // each time it needs them.
        return new ExtractAllPackagesTask(getApplication());
    }

    @Action
    public void changeSameAsArchive() {
        // Both output controls are enabled only while outputSame is unchecked; initComponents
        // starts with outputSame checked and both controls disabled, which is consistent with this
        // rule.
        this.choseOutput.setEnabled(!this.outputSame.isSelected());
        this.outputFolder.setEnabled(!this.outputSame.isSelected());
    }

    @Action
    public void chooseOutputFolder() {
        try {
            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(File.listRoots()[0]);
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileHidingEnabled(false);
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            int res = chooser.showOpenDialog(this.rootFolder);
            if (res == JFileChooser.APPROVE_OPTION) {
                File chosen = chooser.getSelectedFile();
                if (!chosen.isDirectory()) {
                    chosen = chosen.getParentFile();
                }
                this.outputFolder.setText(chosen.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task always returns null as its result and publishes no intermediate values; it reports
     * only through setProgress.
     */
    private class ExtractAllPackagesTask extends Task<Object, Void> {

        // starts at 1 so that progress can use 1 as its minimum
        private int complete = 1;

        ExtractAllPackagesTask(Application app) {
            super(app);
        }

        @Override
        protected Object doInBackground() {
            // A blank root folder ends the run at once; the framework still calls succeeded, which
            // then reports 0 archives because complete is still 1.
            if (rootFolder.getText().trim().equals("")) {
                return null;
            }
            // The single-argument setProgress sets the percentage directly, so the bar shows 1%
            // while the tree is being scanned.
            setProgress(complete);
            File root = new File(rootFolder.getText());
            List<File> files = new ArrayList<File>();
            // Every archive is collected before any extraction starts, so the archives written by
            // this pass are not picked up until the nested loop below runs.
            findRarFiles(root, files);

            for (File rar : files) {
                if (isCancelled()) {
                    return null;
                }
                unrar(rar);
                complete++;
                // Progress maps complete onto the range 1 to size+1; with 3 archives, the first
                // gives (2-1)/(4-1), about 33%, and the third gives 4 on a 1..4 range, which is
                // 100%.
                setProgress(complete, 1, files.size() + 1);
            }
            // Each nested pass rescans the whole tree; nestedFiles is never cleared, so it grows
            // with every scan, but files.contains filters out everything already handled,
            // including archives whose extraction failed, and the loop ends when a pass finds no
            // new path.
            if (extractNested.isSelected()) {
                List<File> nestedFiles = new ArrayList<File>();
                List<File> toExtract = new ArrayList<File>();
                do {
                    findRarFiles(root, nestedFiles);
                    toExtract.clear();
                    for (File nested : nestedFiles) {
                        // The File objects are compared by their abstract paths, so an archive
                        // found again at the same path is not extracted twice.
                        if (!files.contains(nested)) {
                            toExtract.add(nested);
                            files.add(nested);
                        }
                    }
                    for (File toEx : toExtract) {
                        if (isCancelled()) {
                            return null;
                        }
                        unrar(toEx);
                        complete++;
                        // The denominator grows as nested archives are added, so the bar can go
                        // back; for example, after 3 archives it reads 100%, and when 2 nested
                        // ones are found the next step gives 5 on a 1..6 range, which is 80%.
                        setProgress(complete, 1, files.size() + 1);
                    }
                } while (toExtract.size() > 0);
            }
            return null;
        }

        private void deleteArchive(File child) {
            // For a .rar, its parts are removed as well: the files in the same folder with the same
            // name but .r plus two digits in place of .rar. Other archives lose just the file
            // itself.
            if (child.getName().toLowerCase().endsWith(".rar")) {
                //delete this archive's rXX files
                String base = child.getName().substring(0, child.getName().length() - 4).toLowerCase();
                // The parent folder is listed again on each call, so the parts are found by the
                // current folder contents rather than by the scan results.
                for (File suspect : child.getParentFile().listFiles()) {
                    // matches must cover the whole name: for "movie.rar", "movie.r07" matches,
                    // while "movie.r100", "movie.rar" and "other.r07" do not.
                    if (suspect.getName().toLowerCase().matches(Pattern.quote(base) + "\\.r[0-9]{2}")) {
                        // The boolean result is ignored, so a part that cannot be deleted stays on
                        // disk without notice.
                        suspect.delete();
                    }
                }
            }
            // The archive itself is deleted whatever its extension, and a failed delete is silent
            // here as well.
            child.delete();
        }

        /**
         * The search goes depth first; listFiles returns null for a path that is not a readable
         * directory, so a missing or plain-file root yields an empty list and a run with 0
         * archives.
         */
        private void findRarFiles(File root, List<File> rars) {
            File[] children = root.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    findRarFiles(child, rars);
                } else {
                    // The extension test ignores letter case, so FILE.RAR and a.Zip are both
                    // collected, while other files are skipped.
                    if (child.getName().toLowerCase().endsWith(".rar") || child.getName().toLowerCase().endsWith(".zip")) {
                        rars.add(child);
                    }
                }
            }
        }

        @Override
        protected void succeeded(Object result) {
            // complete-1 counts archives that were attempted, including those where unrar only
            // logged an error, so the number can be larger than the number actually extracted.
            JOptionPane.showMessageDialog(mainPanel, "Extracted " + (complete - 1) + " archives!", "Done!", JOptionPane.INFORMATION_MESSAGE);
        }

        /**
         * The command is the program path, "x", "-y", "-o+" or "-o-" depending on overwrite, then
         * the archive's bare name and, only when outputSame is unchecked and outputFolder is not
         * blank, the output folder as a last argument.
         */
        private void unrar(File child) {
            Process process = null;
            try {
                List<String> commands = new ArrayList<String>();
                commands.add(winRarExec.getText());
                commands.add("x");
                commands.add("-y");
                if (overwrite.isSelected()) {
                    commands.add("-o+");
                } else {
                    commands.add("-o-");
                }
                // Only the file name is passed, which works because exec below runs the program
                // with the archive's own folder as its working directory.
                commands.add(child.getName());
                if (!outputSame.isSelected() && outputFolder.getText().trim().length() > 0) {
                    commands.add(outputFolder.getText());
                }
                String[] cmd = new String[commands.size()];
                commands.toArray(cmd);
                // Passing an argument array avoids any shell parsing, so paths with spaces stay
                // single arguments; the null environment makes the child inherit this process's
                // environment.
                process = Runtime.getRuntime().exec(cmd, null, child.getParentFile());
                // waitFor blocks this background thread until the program exits; the child's
                // output is never read, and the streams are closed only after it ends.
                int exitCode = process.waitFor();
                process.getInputStream().close();
                process.getErrorStream().close();
                process.getOutputStream().close();
                // The archive is deleted only when deleteAfter is checked and the program exited
                // with code 0; on any other exit code the archive and its parts stay.
                if (exitCode == 0 && deleteAfter.isSelected()) {
                    deleteArchive(child);
                }
            } catch (InterruptedException ex) {
                // If waiting is interrupted, the child is destroyed so that it stops running, and
                // the error is logged; the caller's loop then continues and checks isCancelled
                // before the next archive.
                if (process != null) {
                    process.destroy();
                }
                Logger.getLogger(IxnoVoView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                // An IOException, for example when the program path cannot be run, is only logged,
                // and the caller still counts the archive as complete.
                Logger.getLogger(IxnoVoView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /** Creates and lays out the components of the form.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        rootFolder = new JTextField();
        jLabel1 = new JLabel();
        chooseRootFolder = new JButton();
        jLabel2 = new JLabel();
        winRarExec = new JTextField();
        chooseWinrarExec = new JButton();
        extractAll = new JButton();
        overwrite = new JCheckBox();
        jLabel3 = new JLabel();
        outputFolder = new JTextField();
        choseOutput = new JButton();
        outputSame = new JCheckBox();
        deleteAfter = new JCheckBox();
        extractNested = new JCheckBox();
        menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu();
        JMenuItem exitMenuItem = new JMenuItem();
        JMenu helpMenu = new JMenu();
        JMenuItem aboutMenuItem = new JMenuItem();
        statusPanel = new JPanel();
        JSeparator statusPanelSeparator = new JSeparator();
        statusMessageLabel = new JLabel();
        statusAnimationLabel = new JLabel();
        progressBar = new JProgressBar();

        mainPanel.setAutoscrolls(true);
        mainPanel.setMinimumSize(new Dimension(468, 267));
        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setPreferredSize(new Dimension(468, 267));

        // The texts, tooltips and labels below all come from the resource map of IxnoVoView, so
        // changing what the user sees means editing the resources rather than this code.
        ResourceMap resourceMap = Application.getInstance(IxnoVoApp.class).getContext().getResourceMap(IxnoVoView.class);
        rootFolder.setText(resourceMap.getString("rootFolder.text")); // NOI18N
        rootFolder.setName("rootFolder"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // The action map exposes this view's @Action methods by their method names; "quit" is not
        // declared here and is looked up in the same map.
        ActionMap actionMap = Application.getInstance(IxnoVoApp.class).getContext().getActionMap(IxnoVoView.class, this);
        chooseRootFolder.setAction(actionMap.get("chooseRootFolder")); // NOI18N
        // Setting the text after setAction replaces the text that the action supplied, so the
        // resource string is what the button shows.
        chooseRootFolder.setText(resourceMap.getString("chooseRootFolder.text")); // NOI18N
        chooseRootFolder.setName("chooseRootFolder"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        winRarExec.setText(resourceMap.getString("winRarExec.text")); // NOI18N
        winRarExec.setToolTipText(resourceMap.getString("winRarExec.toolTipText")); // NOI18N
        winRarExec.setName("winRarExec"); // NOI18N

        // The key must match the method name chooserWinRarExec exactly; a mismatch makes get
        // return null and leaves the button without an action.
        chooseWinrarExec.setAction(actionMap.get("chooserWinRarExec")); // NOI18N
        chooseWinrarExec.setText(resourceMap.getString("chooseWinrarExec.text")); // NOI18N
        chooseWinrarExec.setName("chooseWinrarExec"); // NOI18N

        extractAll.setAction(actionMap.get("extractAllPackages")); // NOI18N
        extractAll.setText(resourceMap.getString("extractAll.text")); // NOI18N
        extractAll.setToolTipText(resourceMap.getString("extractAll.toolTipText")); // NOI18N
        extractAll.setName("extractAll"); // NOI18N

        overwrite.setText(resourceMap.getString("overwrite.text")); // NOI18N
        overwrite.setToolTipText(resourceMap.getString("overwrite.toolTipText")); // NOI18N
        overwrite.setName("overwrite"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        outputFolder.setText(resourceMap.getString("outputFolder.text")); // NOI18N
        outputFolder.setEnabled(false);
        outputFolder.setName("outputFolder"); // NOI18N

        choseOutput.setAction(actionMap.get("chooseOutputFolder")); // NOI18N
        choseOutput.setText(resourceMap.getString("choseOutput.text")); // NOI18N
        choseOutput.setEnabled(false);
        choseOutput.setName("choseOutput"); // NOI18N

        // This action makes every toggle of the checkbox call changeSameAsArchive, which keeps the
        // output controls enabled only while the box is unchecked.
        outputSame.setAction(actionMap.get("changeSameAsArchive")); // NOI18N
        outputSame.setSelected(true);
        outputSame.setText(resourceMap.getString("outputSame.text")); // NOI18N
        outputSame.setToolTipText(resourceMap.getString("outputSame.toolTipText")); // NOI18N
        outputSame.setName("outputSame"); // NOI18N

        deleteAfter.setText(resourceMap.getString("deleteAfter.text")); // NOI18N
        deleteAfter.setToolTipText(resourceMap.getString("deleteAfter.toolTipText")); // NOI18N
        deleteAfter.setName("deleteAfter"); // NOI18N

        extractNested.setText(resourceMap.getString("extractNested.text")); // NOI18N
        extractNested.setToolTipText(resourceMap.getString("extractNested.toolTipText")); // NOI18N
        extractNested.setName("extractNested"); // NOI18N

        // Horizontally, the text fields share a column that can stretch from 367 pixels, and the
        // three browse buttons share a trailing column of equal width because that group is not
        // resizable.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(extractNested)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(overwrite, GroupLayout.Alignment.LEADING)
                                    .addComponent(outputSame, GroupLayout.Alignment.LEADING)
                                    .addComponent(outputFolder, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                                    .addComponent(winRarExec, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                                    .addComponent(rootFolder, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)))
                        .addGap(10, 10, 10)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(chooseRootFolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(choseOutput, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(chooseWinrarExec, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addComponent(deleteAfter)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 198, Short.MAX_VALUE)
                        .addComponent(extractAll)))
                .addContainerGap())
        );
        // Vertically, each text field and its browse button are aligned on their baselines, and
        // extractAll and deleteAfter form two parallel sequences at the bottom.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rootFolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseRootFolder))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(outputFolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(choseOutput))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outputSame)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(winRarExec, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseWinrarExec))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(overwrite)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(extractNested)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, Short.MAX_VALUE)
                        .addComponent(extractAll)
                        .addContainerGap())
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteAfter)
                        .addContainerGap()))
            )
        );

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        statusPanel.setMinimumSize(new Dimension(468, 27));
        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        // The separator spans the full width; the message label and animation label sit at the two
        // ends of one row, and the progress bar has a fixed width of 414 pixels and overlaps that
        // row.
        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusMessageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 448, Short.MAX_VALUE)
                .addComponent(statusAnimationLabel)
                .addContainerGap())
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 414, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(44, Short.MAX_VALUE))
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusMessageLabel)
                    .addComponent(statusAnimationLabel)
                    .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3))
        );

        // The FrameView places these three components into the frame it manages.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }

    /**
     * Only a "message" event starts this timer, through restart.
     */
    private final Timer messageTimer;
    /**
     * This timer runs between a task's "started" and "done" events, and each tick advances
     * busyIconIndex.
     */
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    private final Icon[] busyIcons = new Icon[15];
    /**
     * The "started" handler and the busy timer both update this index on the Swing event thread.
     */
    private int busyIconIndex = 0;

    private JDialog aboutBox;
    private JButton chooseRootFolder;
    private JButton chooseWinrarExec;
    private JButton choseOutput;
    private JCheckBox deleteAfter;
    private JButton extractAll;
    private JCheckBox extractNested;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel mainPanel;
    private JMenuBar menuBar;
    private JTextField outputFolder;
    /**
     * When this box is checked, unrar adds no output argument, so each archive is extracted into
     * its own folder.
     */
    private JCheckBox outputSame;
    private JCheckBox overwrite;
    private JProgressBar progressBar;
    private JTextField rootFolder;
    private JLabel statusAnimationLabel;
    private JLabel statusMessageLabel;
    private JPanel statusPanel;
    /**
     * The text of this field is the first element of every command line, so it must hold a path
     * that can be run.
     */
    private JTextField winRarExec;
}

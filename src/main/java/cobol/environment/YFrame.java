/*
 * Builds and runs the main editor window of a COBOL environment: a menu bar, a toolbar and a text
 * editor that load, edit, save and run COBOL source. Menu items, toolbar buttons and the console's
 * run and stop items all go to one actionPerformed, which branches on the event source. Open,
 * reload, drop and save go through readFile and writeFile, and these keep strSaveFile, the window
 * title and the reload item in step. Running parses the editor text through YCobol, then starts a
 * YInterpreter thread. The controls stay locked from runEnabled(true) until threadDead calls
 * runEnabled(false). The YInit passed in supplies the saved window, font, directory and search
 * settings, and exit writes them back before the process ends.
 */
package cobol.environment;

import cobol.interpreter.YConsole;
import cobol.interpreter.YEProgram;
import cobol.interpreter.YInterpreter;
import cobol.interpreter.YThreadListener;
import cobol.parser.YParser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.filechooser.FileFilter;

/**
 * Acts as the listener for its own controls, for caret moves, for the interpreter thread ending
 * and for editor text changes, so all UI state is kept in this one object.
 */
public class YFrame extends JFrame implements ActionListener, CaretListener,
        YThreadListener, YTextListener {

    /**
     * These resource strings are looked up once, when the class loads. EXT_COBOL_SOURCE is both
     * appended to file names that have no extension and compared with upper-cased extensions, with
     * the dot included.
     */
    private static final String APP_NAME = YCobolResource.rmsg("app.name");
    private static final String TITLE_ERROR = YCobolResource.rmsg("ui.title.error");
    private static final String EXT_COBOL_SOURCE = YCobolResource.rmsg("app.file_ext.cobol_source");

    JMenuBar mbar;
    /**
     * Menus by slot: 0 File, 1 Edit, 2 Run, 3 View, 4 Help, 5 Search. The menu bar adds them in
     * the order 0, 1, 5, 2, 3, 4.
     */
    JMenu mmenu[] = new JMenu[6];
    /**
     * Every one of the 22 slots is filled in the constructor, and the constructor's listener loop
     * depends on that. actionPerformed identifies each command by its slot index, so a slot must
     * keep its meaning: for example 8 is reload, 11 and 12 are undo and redo, and 5 and 6 are run
     * and stop.
     */
    JMenuItem mitem[] = new JMenuItem[22];
    /**
     * The run and stop items belong to the console window. They are wired to this frame, so they
     * reach the same branches as the run and stop items in the main menu.
     */
    JMenuItem consoleItem[] = new JMenuItem[2];
    JPanel northPane;
    /**
     * Slot 10 is never created and stays null. Each loop or block that touches the toolbar skips
     * index 10.
     */
    JButton tbt[] = new JButton[14];
    JFileChooser fileChooser;
    /**
     * Holds the path of the current file, or null while the document is untitled. A null value
     * disables reload, blocks Run, and makes Save ask for a name.
     */
    String strSaveFile;
    YEditor ta;
    YFindDialog findDialog;
    YReplaceDialog replaceDialog;
    YFontDialog fontDialog;
    YVersionDialog verDialog;
    YConsole console;

    /**
     * Marks unsaved edits. Any flow that would discard the text checks it first. It is changed
     * only through setTextChanged, so the "*" mark in the title stays in step with it.
     */
    boolean isTextChanged = false;
    /**
     * Holds the interpreter of the current run. It is replaced on each run and set back to null by
     * threadDead.
     */
    YInterpreter interpreter;
    /**
     * When true, the parser's arranged source is printed to the console before the program runs.
     */
    boolean indentedText = false;
    /**
     * Holds the enabled states saved by runEnabled(true). Slots 0 to 13 follow tbt, with slot 10
     * unused. Slots 14 to 31 hold menu items. Slot 32 holds the editor, and slots 33 and 34 hold
     * the console's run and stop items.
     */
    boolean tmpEnabled[] = new boolean[35];
    YInit initData;

    /**
     * Builds the menus, toolbar, editor, drop target, file chooser and dialogs, then restores
     * state from init. Undo, redo, cut, copy, delete, stop and reload start disabled. Later
     * handlers enable them when an edit, a selection, a run or a loaded file makes them valid.
     */
    public YFrame(YInit init) {
        initData = init;
        mbar = new JMenuBar();
        mmenu[0] = new JMenu(YCobolResource.rmsg("ui.menu.file"));
        mmenu[0].setMnemonic(KeyEvent.VK_F);
        mitem[0] = new JMenuItem(YCobolResource.rmsg("ui.menu.new_file"));
        mitem[0].setMnemonic(KeyEvent.VK_N);
        mitem[0].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        mitem[1] = new JMenuItem(YCobolResource.rmsg("ui.menu.open"));
        mitem[1].setMnemonic(KeyEvent.VK_O);
        mitem[1].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        mitem[8] = new JMenuItem(YCobolResource.rmsg("ui.menu.reload_file"));
        mitem[8].setMnemonic(KeyEvent.VK_L);
        mitem[8].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        mitem[8].setEnabled(false);
        mitem[2] = new JMenuItem(YCobolResource.rmsg("ui.menu.save_over_write"));
        mitem[2].setMnemonic(KeyEvent.VK_S);
        mitem[2].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        mitem[3] = new JMenuItem(YCobolResource.rmsg("ui.menu.save_as"));
        mitem[3].setMnemonic(KeyEvent.VK_A);
        mitem[4] = new JMenuItem(YCobolResource.rmsg("ui.menu.exit"));
        mitem[4].setMnemonic(KeyEvent.VK_X);
        mmenu[0].add(mitem[0]);
        mmenu[0].add(mitem[1]);
        mmenu[0].add(mitem[8]);
        mmenu[0].addSeparator();
        mmenu[0].add(mitem[2]);
        mmenu[0].add(mitem[3]);
        mmenu[0].addSeparator();
        mmenu[0].add(mitem[4]);
        mmenu[1] = new JMenu(YCobolResource.rmsg("ui.menu.edit"));
        mmenu[1].setMnemonic(KeyEvent.VK_E);
        mitem[11] = new JMenuItem(YCobolResource.rmsg("ui.menu.undo"));
        mitem[11].setMnemonic(KeyEvent.VK_U);
        mitem[11].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
        mitem[11].setEnabled(false);
        mitem[12] = new JMenuItem(YCobolResource.rmsg("ui.menu.redo"));
        mitem[12].setMnemonic(KeyEvent.VK_R);
        mitem[12].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
        mitem[12].setEnabled(false);
        mitem[13] = new JMenuItem(YCobolResource.rmsg("ui.menu.cut"));
        mitem[13].setMnemonic(KeyEvent.VK_T);
        mitem[13].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
        mitem[13].setEnabled(false);
        mitem[14] = new JMenuItem(YCobolResource.rmsg("ui.menu.copy"));
        mitem[14].setMnemonic(KeyEvent.VK_C);
        mitem[14].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
        mitem[14].setEnabled(false);
        mitem[15] = new JMenuItem(YCobolResource.rmsg("ui.menu.paste"));
        mitem[15].setMnemonic(KeyEvent.VK_P);
        mitem[15].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
        mitem[16] = new JMenuItem(YCobolResource.rmsg("ui.menu.delete"));
        mitem[16].setMnemonic(KeyEvent.VK_L);
        mitem[16].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        mitem[16].setEnabled(false);
        mitem[17] = new JMenuItem(YCobolResource.rmsg("ui.menu.select_all"));
        mitem[17].setMnemonic(KeyEvent.VK_A);
        mitem[17].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        mmenu[1].add(mitem[11]);
        mmenu[1].add(mitem[12]);
        mmenu[1].addSeparator();
        mmenu[1].add(mitem[13]);
        mmenu[1].add(mitem[14]);
        mmenu[1].add(mitem[15]);
        mmenu[1].add(mitem[16]);
        mmenu[1].addSeparator();
        mmenu[1].add(mitem[17]);
        mmenu[5] = new JMenu(YCobolResource.rmsg("ui.menu.search_menu"));
        mmenu[5].setMnemonic(KeyEvent.VK_S);
        mitem[18] = new JMenuItem(YCobolResource.rmsg("ui.menu.search_dialog"));
        mitem[18].setMnemonic(KeyEvent.VK_F);
        mitem[18].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
        mitem[19] = new JMenuItem(YCobolResource.rmsg("ui.menu.search_up"));
        mitem[19].setMnemonic(KeyEvent.VK_U);
        mitem[19].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_MASK));
        mitem[20] = new JMenuItem(YCobolResource.rmsg("ui.menu.search_down"));
        mitem[20].setMnemonic(KeyEvent.VK_D);
        mitem[20].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
        mitem[21] = new JMenuItem(YCobolResource.rmsg("ui.menu.replace"));
        mitem[21].setMnemonic(KeyEvent.VK_R);
        mitem[21].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        mmenu[5].add(mitem[18]);
        mmenu[5].add(mitem[19]);
        mmenu[5].add(mitem[20]);
        mmenu[5].addSeparator();
        mmenu[5].add(mitem[21]);
        mmenu[2] = new JMenu(YCobolResource.rmsg("ui.menu.run_menu"));
        mmenu[2].setMnemonic(KeyEvent.VK_R);
        mitem[5] = new JMenuItem(YCobolResource.rmsg("ui.menu.run"));
        mitem[5].setMnemonic(KeyEvent.VK_R);
        mitem[5].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        mitem[6] = new JMenuItem(YCobolResource.rmsg("ui.menu.stop"));
        mitem[6].setMnemonic(KeyEvent.VK_S);
        mitem[6].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
        mitem[6].setEnabled(false);
        mmenu[2].add(mitem[5]);
        mmenu[2].add(mitem[6]);
        mmenu[3] = new JMenu(YCobolResource.rmsg("ui.menu.view"));
        mmenu[3].setMnemonic(KeyEvent.VK_V);
        mitem[9] = new JMenuItem(YCobolResource.rmsg("ui.menu.console"));
        mitem[9].setMnemonic(KeyEvent.VK_C);
        mitem[10] = new JMenuItem(YCobolResource.rmsg("ui.menu.font"));
        mitem[10].setMnemonic(KeyEvent.VK_F);
        mmenu[3].add(mitem[9]);
        mmenu[3].add(mitem[10]);
        mmenu[4] = new JMenu(YCobolResource.rmsg("ui.menu.help_menu"));
        mmenu[4].setMnemonic(KeyEvent.VK_H);
        mitem[7] = new JMenuItem(YCobolResource.rmsg("ui.menu.version_info"));
        mitem[7].setMnemonic(KeyEvent.VK_A);
        mmenu[4].add(mitem[7]);
        // This loop needs every mitem slot to be non-null, so a new menu item must fill a slot
        // before this point.
        for (int i = 0; i < mitem.length; i++) {
            mitem[i].addActionListener(this);
        }
        mbar.add(mmenu[0]);
        mbar.add(mmenu[1]);
        mbar.add(mmenu[5]);
        mbar.add(mmenu[2]);
        mbar.add(mmenu[3]);
        mbar.add(mmenu[4]);
        northPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2));
        northPane.add(new JToolBar.Separator());
        // Separators go before buttons 3, 6, 8 and 11, which splits the toolbar into file, edit,
        // undo, run and search groups. Icon names use a two-digit index, so i = 3 loads
        // "resource/tbb03.png" and i = 12 loads "resource/tbb12.png".
        for (int i = 0; i < tbt.length; i++) {
            if (i == 3 || i == 6 || i == 8 || i == 11) {
                northPane.add(new JToolBar.Separator());
            }
            if (i != 10) {
                tbt[i] = new JButton(new ImageIcon(getClass().getResource("resource/tbb" + (i / 10) + (i % 10) + ".png")));
                tbt[i].setRequestFocusEnabled(false);
                tbt[i].setMargin(new Insets(0, 0, 0, 0));
                tbt[i].addActionListener(this);
                northPane.add(tbt[i]);
            }
        }
        tbt[0].setToolTipText(YCobolResource.rmsg("ui.tooltip.new_file"));
        tbt[1].setToolTipText(YCobolResource.rmsg("ui.tooltip.open"));
        tbt[2].setToolTipText(YCobolResource.rmsg("ui.tooltip.save_over_write"));
        tbt[3].setToolTipText(YCobolResource.rmsg("ui.tooltip.cut"));
        tbt[3].setEnabled(false);
        tbt[4].setToolTipText(YCobolResource.rmsg("ui.tooltip.copy"));
        tbt[4].setEnabled(false);
        tbt[5].setToolTipText(YCobolResource.rmsg("ui.tooltip.paste"));
        tbt[6].setToolTipText(YCobolResource.rmsg("ui.tooltip.undo"));
        tbt[6].setEnabled(false);
        tbt[7].setToolTipText(YCobolResource.rmsg("ui.tooltip.redo"));
        tbt[7].setEnabled(false);
        tbt[8].setToolTipText(YCobolResource.rmsg("ui.tooltip.run"));
        tbt[9].setToolTipText(YCobolResource.rmsg("ui.tooltip.stop"));
        tbt[9].setEnabled(false);
        tbt[11].setToolTipText(YCobolResource.rmsg("ui.tooltip.search_dialog"));
        tbt[12].setToolTipText(YCobolResource.rmsg("ui.tooltip.search_up"));
        tbt[13].setToolTipText(YCobolResource.rmsg("ui.tooltip.search_down"));
        JScrollPane scroll = new JScrollPane();
        ta = new YEditor();
        ta.addCaretListener(this);
        ta.addTextListener(this);
        scroll.setViewportView(ta);
        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.add(northPane, BorderLayout.NORTH);
        mainPane.add(scroll, BorderLayout.CENTER);
        ImageIcon icon = new ImageIcon(getClass().getResource("resource/AppIcon.png"));
        setIconImage(icon.getImage());
        setJMenuBar(mbar);
        getRootPane().setBorder(new EtchedBorder());
        getContentPane().add(mainPane, BorderLayout.CENTER);
        // Closing the window does nothing by itself. The window listener sends it through exit(),
        // so unsaved text can be offered for saving, or the close can be cancelled.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        // Dropping a file on the editor opens it. Only the first file of a dropped file list is
        // used, and a dropped item that is not a regular file, such as a folder, is ignored.
        new DropTarget(ta, new DropTargetAdapter() {

            public void drop(DropTargetDropEvent e) {
                try {
                    Transferable tr = e.getTransferable();
                    if (!tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                        return;
                    }
                    // The drop is accepted and completed before the file is checked. The drag
                    // source is therefore released before any save-confirmation dialog appears.
                    e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                    File file = (File) ((List) tr.getTransferData(DataFlavor.javaFileListFlavor)).iterator().next();
                    e.dropComplete(true);
                    if (!file.isFile()) {
                        return;
                    }
                    boolean proceed;
                    if (isTextChanged) {
                        proceed = fileSafe();
                    } else {
                        proceed = true;
                    }
                    if (proceed && readFile(file)) {
                        ta.setCaretPosition(0);
                        ta.requestFocus();
                        undoClear();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        fileChooser = new JFileChooser(init.fileDir);
        // Folders always pass so the user can move through them. A file passes only when its
        // extension, dot included and upper-cased, equals the resource extension, so a name with
        // no dot is hidden.
        fileChooser.setFileFilter(new FileFilter() {

            String fullDescription = YCobolResource.rmsg("ui.filechooser.desc_cobol_source");

            public boolean accept(File file) {
                if (file.isDirectory()) {
                    return true;
                }
                String ext = getExt(file.getPath());
                return (ext != null && ext.toUpperCase().equals(EXT_COBOL_SOURCE));
            }

            public String getDescription() {
                return fullDescription;
            }
        });
        strSaveFile = null;
        findDialog = new YFindDialog(this, ta);
        // In init.find_option, bit 0x01 sets chb_ul. In init.replace_option, bit 0x01 sets chb_ul
        // and bit 0x20 selects rdb_up. exit() stores the same bits, so they survive a restart.
        findDialog.setLocation(init.find_wx, init.find_wy);
        findDialog.chb_ul.setSelected((init.find_option & 0x01) != 0);
        // Restores the saved search history into the combo boxes. The counts come from init, and
        // exit() caps the stored items at the length of each array.
        for (int i = 0; i < init.find_findCount; i++) {
            findDialog.comb_find.addItem(init.find_strFind[i]);
        }
        replaceDialog = new YReplaceDialog(this, ta);
        replaceDialog.setLocation(init.replace_wx, init.replace_wy);
        replaceDialog.chb_ul.setSelected((init.replace_option & 0x01) != 0);
        if ((init.replace_option & 0x20) != 0) {
            replaceDialog.rdb_up.setSelected(true);
            replaceDialog.rdb_down.setSelected(false);
        }
        for (int i = 0; i < init.replace_findCount; i++) {
            replaceDialog.comb_find.addItem(init.replace_strFind[i]);
        }
        for (int i = 0; i < init.replace_replaceCount; i++) {
            replaceDialog.comb_replace.addItem(init.replace_strReplace[i]);
        }
        fontDialog = new YFontDialog(this);
        verDialog = new YVersionDialog(this, APP_NAME, init.parseVersion(), init.copyright);
        console = new YConsole(init);
        console.setTitle(YCobolResource.rmsg("ui.title.console"));
        console.setBounds(init.console_wx, init.console_wy, init.console_ww, init.console_wh);
        console.setIconImage(icon.getImage());
        // Listens to the console's own run and stop items, so they act the same as F7 and F8 in
        // the main window.
        consoleItem[0] = console.getRunItem();
        consoleItem[1] = console.getStopItem();
        for (int i = 0; i < consoleItem.length; i++) {
            consoleItem[i].addActionListener(this);
        }
        ta.setFont(new Font(init.main_fname, init.main_fstyle, init.main_fsize));
    }

    /**
     * Commands shared by a menu item and a toolbar button are tested together, so both take the
     * same path. Each flow that replaces the text first asks fileSafe when isTextChanged is set,
     * and goes on only if it returns true.
     */
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if ((obj == mitem[0]) || (obj == tbt[0])) {
            boolean proceed;
            if (isTextChanged) {
                proceed = fileSafe();
            } else {
                proceed = true;
            }
            // A new document clears the path and disables reload. It sets a fresh untitled title
            // before undoClear clears the dirty flag, because clearing the flag does not remove a
            // "*" already in the title.
            if (proceed) {
                strSaveFile = null;
                ta.setText("");
                setTitle(YCobolResource.rmsg("app.untitle_file_title") + " - " + APP_NAME);
                mitem[8].setEnabled(false);
                undoClear();
            }
        } else if ((obj == mitem[1]) || (obj == tbt[1])) {
            boolean proceed;
            if (isTextChanged) {
                proceed = fileSafe();
            } else {
                proceed = true;
            }
            if (proceed) {
                File forOpenFile = null;
                // The chooser starts on the current file when there is one. A chosen name with no
                // extension gets EXT_COBOL_SOURCE added: "prog" becomes "prog" plus that
                // extension.
                if (strSaveFile != null) {
                    fileChooser.setSelectedFile(new File(strSaveFile));
                }
                if (fileChooser.showOpenDialog(YFrame.this) == JFileChooser.APPROVE_OPTION) {
                    forOpenFile = fileChooser.getSelectedFile();
                    if (getExt(forOpenFile.getPath()) == null) {
                        forOpenFile = new File(forOpenFile.getPath() + EXT_COBOL_SOURCE);
                    }
                    // If the read fails, the old text stays. The caret, focus and undo history are
                    // then left as they were.
                    if (!readFile(forOpenFile)) {
                        return;
                    }
                    ta.setCaretPosition(0);
                    ta.requestFocus();
                    undoClear();
                }
            }
        } else if (obj == mitem[8]) {
            if (isTextChanged) {
                int returnInt = JOptionPane.showConfirmDialog(YFrame.this, YCobolResource.rmsg("msg.confirm_reload_file"), APP_NAME, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (returnInt == JOptionPane.YES_OPTION && readFile(new File(strSaveFile))) {
                    ta.setCaretPosition(0);
                    undoClear();
                }
            } else if (readFile(new File(strSaveFile))) {
                ta.setCaretPosition(0);
                undoClear();
            }
        } else if ((obj == mitem[2]) || (obj == tbt[2])) {
            // Save uses the known path without asking. For an untitled document it shows the save
            // dialog with a default untitled name. Cancelling returns with nothing written and the
            // dirty flag unchanged.
            File forSaveFile = null;
            if (strSaveFile == null) {
                fileChooser.setSelectedFile(new File(YCobolResource.rmsg("app.untitle_file_title") + EXT_COBOL_SOURCE));
                if (fileChooser.showSaveDialog(YFrame.this) == JFileChooser.APPROVE_OPTION) {
                    forSaveFile = fileChooser.getSelectedFile();
                    if (getExt(forSaveFile.getPath()) == null) {
                        forSaveFile = new File(forSaveFile.getPath() + EXT_COBOL_SOURCE);
                    }
                } else {
                    return;
                }
            } else {
                forSaveFile = new File(strSaveFile);
            }
            if (writeFile(forSaveFile)) {
                setTextChanged(false);
            }
        } else if (obj == mitem[3]) {
            File forSaveFile = null;
            if (strSaveFile == null) {
                fileChooser.setSelectedFile(new File(YCobolResource.rmsg("app.untitle_file_title") + EXT_COBOL_SOURCE));
            } else {
                fileChooser.setSelectedFile(new File(strSaveFile));
            }
            if (fileChooser.showSaveDialog(YFrame.this) == JFileChooser.APPROVE_OPTION) {
                forSaveFile = fileChooser.getSelectedFile();
                if (getExt(forSaveFile.getPath()) == null) {
                    forSaveFile = new File(forSaveFile.getPath() + EXT_COBOL_SOURCE);
                }
                if (writeFile(forSaveFile)) {
                    setTextChanged(false);
                }
            }
        } else if (obj == mitem[4]) {
            exit();
        } else if ((obj == mitem[11]) || (obj == tbt[6])) {
            ta.undo();
            if (!ta.canUndo()) {
                mitem[11].setEnabled(false);
                tbt[6].setEnabled(false);
            }
            if (!mitem[12].isEnabled()) {
                mitem[12].setEnabled(true);
                tbt[7].setEnabled(true);
            }
        } else if ((obj == mitem[12]) || (obj == tbt[7])) {
            ta.redo();
            if (!ta.canRedo()) {
                mitem[12].setEnabled(false);
                tbt[7].setEnabled(false);
            }
            if (!mitem[11].isEnabled()) {
                mitem[11].setEnabled(true);
                tbt[6].setEnabled(true);
            }
        } else if ((obj == mitem[13]) || (obj == tbt[3])) {
            ta.cut();
        } else if ((obj == mitem[14]) || (obj == tbt[4])) {
            ta.copy();
        } else if ((obj == mitem[15]) || (obj == tbt[5])) {
            ta.paste();
        } else if (obj == mitem[16]) {
            ta.replaceSelection("");
        } else if (obj == mitem[17]) {
            ta.selectAll();
        } else if ((obj == mitem[18]) || (obj == tbt[11])) {
            findDialog.setVisible(true);
        } else if ((obj == mitem[19]) || (obj == tbt[12])) {
            findDialog.find(false);
        } else if ((obj == mitem[20]) || (obj == tbt[13])) {
            findDialog.find(true);
        } else if (obj == mitem[21]) {
            replaceDialog.setVisible(true);
        } else if ((obj == mitem[5]) || (obj == tbt[8]) || (obj == consoleItem[0])) {
            if (strSaveFile == null) {
                JOptionPane.showMessageDialog(YFrame.this, YCobolResource.rmsg("msg.ui_io_error.file_yet_save"), TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
            } else {
                startInterpret();
            }
        } else if ((obj == mitem[6]) || (obj == tbt[9]) || (obj == consoleItem[1])) {
            interpreter.stopInterpretation();
        } else if (obj == mitem[9]) {
            console.setVisible(true);
            console.requestFocus();
        } else if (obj == mitem[10]) {
            // The font is read back right after setVisible returns. The editor takes whatever font
            // the dialog holds at that moment.
            fontDialog.setCurFont(ta.getFont());
            fontDialog.setVisible(true);
            ta.setFont(fontDialog.getCurFont());
        } else if (obj == mitem[7]) {
            // Centres the dialog on this frame: a frame at x = 100 with width 800 and a dialog 300
            // wide gives 100 + (800 - 300) / 2 = 350.
            verDialog.setLocation(getLocation().x + (getSize().width - verDialog.getSize().width) / 2,
                    getLocation().y + (getSize().height - verDialog.getSize().height) / 2);
            verDialog.setVisible(true);
        }
    }

    /**
     * Parses the editor text and, if it succeeds, starts the interpreter thread. The result map
     * carries ppResult, parseResult, parser and node. A false ppResult ends the method with no
     * message here. A parse failure shows the parser's message, or a generic one when there is no
     * parser, and moves the caret to the reported error.
     */
    public void startInterpret() {
        File forInterpretFile = new File(strSaveFile);
        Map<String, Object> cobol_result = YCobol.parseCobol(ta.getText(), console, YFrame.this);
        if (!((Boolean) cobol_result.get("ppResult")).booleanValue()) {
            return;
        }
        YParser parser = (YParser) cobol_result.get("parser");
        YEProgram program = (YEProgram) cobol_result.get("node");
        if (!((Boolean) cobol_result.get("parseResult")).booleanValue() || parser == null || program == null) {
            JOptionPane.showMessageDialog(YFrame.this, parser != null ? parser.strErrorMessage : YCobolResource.rmsg("msg.invalid_syntax"), TITLE_ERROR, JOptionPane.WARNING_MESSAGE);
            if (parser != null) {
                ta.setCaretPosition(getCaretPosition(ta.getText(), parser.errorLine,
                        parser.errorColumn));
            }
            ta.repaint();
            ta.requestFocus();
            return;
        }
        // The arranged source is printed only when indentedText is set. The banners mark where the
        // listing ends and the run output starts.
        if (indentedText) {
            console.println("----------------  source  ----------------");
            console.println(parser.getArrangedSource());
            console.println("----------------  start  -----------------");
        }
        // The controls are locked before the thread starts. threadDead unlocks them when the run
        // ends.
        runEnabled(true);
        interpreter = new YInterpreter(console, program, YFrame.this, forInterpretFile);
        interpreter.start();
    }

    private static int getCaretPosition(String str, int line, int column) {
        int prevIndex = 0;
        for (int i = 1; i < line; i++) {
            prevIndex = str.indexOf("\n", prevIndex) + 1;
        }
        int startPos = prevIndex;
        int endPos = startPos + column - 1;

        for (int i = startPos; i < endPos - 1; i++) {
            char wchar = str.charAt(i);
            if ('\u00a0' <= wchar && wchar <= '\ufffe') {
                endPos -= 5;
            }
        }
        if (endPos < 0) {
            endPos = 0;
        } else if (endPos >= str.length()) {
            endPos = str.length() - 1;
        }

        return endPos;
    }

    /**
     * With true, saves each control's enabled state into tmpEnabled. It then disables every edit,
     * file, search and run control and the editor, and enables only the stop controls. With false,
     * restores the saved states. A call with false therefore needs a prior call with true, or it
     * restores the all-false defaults.
     */
    private void runEnabled(boolean enabled) {
        if (enabled) {
            tmpEnabled[0] = tbt[0].isEnabled();
            tmpEnabled[1] = tbt[1].isEnabled();
            tmpEnabled[2] = tbt[2].isEnabled();
            tmpEnabled[3] = tbt[3].isEnabled();
            tmpEnabled[4] = tbt[4].isEnabled();
            tmpEnabled[5] = tbt[5].isEnabled();
            tmpEnabled[6] = tbt[6].isEnabled();
            tmpEnabled[7] = tbt[7].isEnabled();
            tmpEnabled[8] = tbt[8].isEnabled();
            tmpEnabled[9] = tbt[9].isEnabled();
            tmpEnabled[11] = tbt[11].isEnabled();
            tmpEnabled[12] = tbt[12].isEnabled();
            tmpEnabled[13] = tbt[13].isEnabled();
            tbt[0].setEnabled(!enabled);
            tbt[1].setEnabled(!enabled);
            tbt[2].setEnabled(!enabled);
            tbt[3].setEnabled(!enabled);
            tbt[4].setEnabled(!enabled);
            tbt[5].setEnabled(!enabled);
            tbt[6].setEnabled(!enabled);
            tbt[7].setEnabled(!enabled);
            tbt[8].setEnabled(!enabled);
            tbt[9].setEnabled(enabled);
            tbt[11].setEnabled(!enabled);
            tbt[12].setEnabled(!enabled);
            tbt[13].setEnabled(!enabled);

            tmpEnabled[14] = mitem[0].isEnabled();
            tmpEnabled[15] = mitem[1].isEnabled();
            tmpEnabled[16] = mitem[2].isEnabled();
            tmpEnabled[17] = mitem[3].isEnabled();
            tmpEnabled[18] = mitem[5].isEnabled();
            tmpEnabled[19] = mitem[6].isEnabled();
            tmpEnabled[20] = mitem[8].isEnabled();
            tmpEnabled[21] = mitem[11].isEnabled();
            tmpEnabled[22] = mitem[12].isEnabled();
            tmpEnabled[23] = mitem[13].isEnabled();
            tmpEnabled[24] = mitem[14].isEnabled();
            tmpEnabled[25] = mitem[15].isEnabled();
            tmpEnabled[26] = mitem[16].isEnabled();
            tmpEnabled[27] = mitem[17].isEnabled();
            tmpEnabled[28] = mitem[18].isEnabled();
            tmpEnabled[29] = mitem[19].isEnabled();
            tmpEnabled[30] = mitem[20].isEnabled();
            tmpEnabled[31] = mitem[21].isEnabled();
            mitem[0].setEnabled(!enabled);
            mitem[1].setEnabled(!enabled);
            mitem[2].setEnabled(!enabled);
            mitem[3].setEnabled(!enabled);
            mitem[5].setEnabled(!enabled);
            mitem[6].setEnabled(enabled);
            mitem[8].setEnabled(!enabled);
            mitem[11].setEnabled(!enabled);
            mitem[12].setEnabled(!enabled);
            mitem[13].setEnabled(!enabled);
            mitem[14].setEnabled(!enabled);
            mitem[15].setEnabled(!enabled);
            mitem[16].setEnabled(!enabled);
            mitem[17].setEnabled(!enabled);
            mitem[18].setEnabled(!enabled);
            mitem[19].setEnabled(!enabled);
            mitem[20].setEnabled(!enabled);
            mitem[21].setEnabled(!enabled);

            tmpEnabled[32] = ta.isEnabled();
            tmpEnabled[33] = consoleItem[0].isEnabled();
            tmpEnabled[34] = consoleItem[1].isEnabled();
            ta.setEnabled(!enabled);
            consoleItem[0].setEnabled(!enabled);
            consoleItem[1].setEnabled(enabled);
        } else {
            tbt[0].setEnabled(tmpEnabled[0]);
            tbt[1].setEnabled(tmpEnabled[1]);
            tbt[2].setEnabled(tmpEnabled[2]);
            tbt[3].setEnabled(tmpEnabled[3]);
            tbt[4].setEnabled(tmpEnabled[4]);
            tbt[5].setEnabled(tmpEnabled[5]);
            tbt[6].setEnabled(tmpEnabled[6]);
            tbt[7].setEnabled(tmpEnabled[7]);
            tbt[8].setEnabled(tmpEnabled[8]);
            tbt[9].setEnabled(tmpEnabled[9]);
            tbt[11].setEnabled(tmpEnabled[11]);
            tbt[12].setEnabled(tmpEnabled[12]);
            tbt[13].setEnabled(tmpEnabled[13]);
            mitem[0].setEnabled(tmpEnabled[14]);
            mitem[1].setEnabled(tmpEnabled[15]);
            mitem[2].setEnabled(tmpEnabled[16]);
            mitem[3].setEnabled(tmpEnabled[17]);
            mitem[5].setEnabled(tmpEnabled[18]);
            mitem[6].setEnabled(tmpEnabled[19]);
            mitem[8].setEnabled(tmpEnabled[20]);
            mitem[11].setEnabled(tmpEnabled[21]);
            mitem[12].setEnabled(tmpEnabled[22]);
            mitem[13].setEnabled(tmpEnabled[23]);
            mitem[14].setEnabled(tmpEnabled[24]);
            mitem[15].setEnabled(tmpEnabled[25]);
            mitem[16].setEnabled(tmpEnabled[26]);
            mitem[17].setEnabled(tmpEnabled[27]);
            mitem[18].setEnabled(tmpEnabled[28]);
            mitem[19].setEnabled(tmpEnabled[29]);
            mitem[20].setEnabled(tmpEnabled[30]);
            mitem[21].setEnabled(tmpEnabled[31]);
            ta.setEnabled(tmpEnabled[32]);
            consoleItem[0].setEnabled(tmpEnabled[33]);
            consoleItem[1].setEnabled(tmpEnabled[34]);
        }
    }

    /**
     * Called when the interpreter run ends. It drops the reference to the finished interpreter,
     * restores the controls saved at start, and moves focus to the console that holds the output.
     */
    public void threadDead() {
        interpreter = null;
        System.gc();
        runEnabled(false);
        console.requestFocus();
    }

    /**
     * Used after the editor gets a whole new text. It empties the undo history, turns undo and
     * redo off in both the menu and the toolbar, and marks the text as unchanged.
     */
    private void undoClear() {
        ta.undoClear();
        mitem[11].setEnabled(false);
        mitem[12].setEnabled(false);
        tbt[6].setEnabled(false);
        tbt[7].setEnabled(false);
        setTextChanged(false);
    }

    /**
     * Called on each editor text change. Undo is turned on only on the first change that leaves
     * something to undo. The flag is then set, which adds the "*" once.
     */
    public void textChanged() {
        if (!mitem[11].isEnabled() && ta.canUndo()) {
            mitem[11].setEnabled(true);
            tbt[6].setEnabled(true);
        }
        setTextChanged(true);
    }

    /**
     * The early return keeps repeated changes from stacking "*" marks in the title. Clearing the
     * flag does not strip the "*", so callers set a fresh title first, as readFile and writeFile
     * do.
     */
    private void setTextChanged(boolean changed) {
        if (this.isTextChanged == changed) {
            return;
        }
        this.isTextChanged = changed;
        if (changed) {
            setTitle("*" + getTitle());
        }
    }

    /**
     * An equal dot and mark mean there is no selection. Cut, copy and delete are toggled together,
     * and mitem[13] stands for all five controls, so they are only updated when the selection
     * state really changes.
     */
    public void caretUpdate(CaretEvent e) {
        if (e.getDot() == e.getMark()) {
            if (mitem[13].isEnabled()) {
                mitem[13].setEnabled(false);
                mitem[14].setEnabled(false);
                mitem[16].setEnabled(false);
                tbt[3].setEnabled(false);
                tbt[4].setEnabled(false);
            }
        } else {
            if (!mitem[13].isEnabled()) {
                mitem[13].setEnabled(true);
                mitem[14].setEnabled(true);
                mitem[16].setEnabled(true);
                tbt[3].setEnabled(true);
                tbt[4].setEnabled(true);
            }
        }
    }

    /**
     * Yes saves, and returns true only if the save succeeds. No discards the changes and returns
     * true. Cancel, or closing the dialog, returns false, so the calling flow stops.
     */
    private boolean fileSafe() {
        int returnInt = JOptionPane.showConfirmDialog(YFrame.this,
                YCobolResource.rmsg("msg.confirm_save_over_write_on_exit"),
                APP_NAME, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        if (returnInt == JOptionPane.YES_OPTION) {
            return overWrite();
        } else if (returnInt == JOptionPane.NO_OPTION) {
            return true;
        }
        return false;
    }

    /**
     * Saves to the known path, or asks for one when the document is untitled. It returns false
     * when the dialog is cancelled or the write fails, and leaves the dirty flag set in both
     * cases.
     */
    private boolean overWrite() {
        File forSaveFile = null;
        if (strSaveFile == null) {
            fileChooser.setSelectedFile(new File(YCobolResource.rmsg("app.untitle_file_title") + EXT_COBOL_SOURCE));
            if (fileChooser.showSaveDialog(YFrame.this) == JFileChooser.APPROVE_OPTION) {
                forSaveFile = fileChooser.getSelectedFile();
            } else {
                return false;
            }
        } else {
            forSaveFile = new File(strSaveFile);
        }
        if (!writeFile(forSaveFile)) {
            return false;
        }
        setTextChanged(false);
        return true;
    }

    /**
     * The write succeeds only when the returned map's "result" is true. On failure a dialog shows
     * the path and nothing else changes. On success the path becomes the current file, the title
     * shows its name, and reload is enabled.
     */
    private boolean writeFile(File forSaveFile) {
        Map<String, Object> cobol_result = YCobol.writeCobolFile(forSaveFile, ta.getText());
        if (!((Boolean) cobol_result.get("result")).booleanValue()) {
            JOptionPane.showMessageDialog(YFrame.this,
                    new Object[]{YCobolResource.rmsg("msg.ui_io_error.save"),
                                forSaveFile.getPath()}, TITLE_ERROR, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        strSaveFile = forSaveFile.getPath();
        setTitle(forSaveFile.getName() + " - " + APP_NAME);
        mitem[8].setEnabled(true);
        return true;
    }

    /**
     * A null "contents" entry means the read failed. The editor and path are then left as they
     * were, and false is returned.
     */
    boolean readFile(File readFile) {
        Map<String, Object> cobol_result = YCobol.readCobolFile(readFile);
        String contents = (String) cobol_result.get("contents");
        if (contents == null) {
            JOptionPane.showMessageDialog(YFrame.this,
                    new Object[]{YCobolResource.rmsg("msg.ui_io_error.open"),
                                readFile.getPath()}, TITLE_ERROR, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // The path and title change only after the text has been read, so a failed read leaves the
        // current file name in place.
        ta.setText(contents);
        strSaveFile = readFile.getPath();
        setTitle(readFile.getName() + " - " + APP_NAME);
        mitem[8].setEnabled(true);
        return true;
    }

    /**
     * Scans back from the end of the name and returns everything from the last dot, dot included.
     * "C:\\src\\a.cbl" gives ".cbl". The scan stops at a backslash, so "C:\\src.d\\a" gives null,
     * and a name with no dot also gives null.
     */
    public static String getExt(String fileName) {
        String ext = null;
        char ch;
        int len = fileName.length() - 1;
        for (int i = len; i >= 0; i--) {
            ch = fileName.charAt(i);
            if (ch == '.') {
                ext = fileName.substring(i, fileName.length());
                break;
            } else if (ch == '\\') {
                break;
            }
        }
        return ext;
    }

    /**
     * Closes the application once fileSafe allows it, or at once when nothing has changed. Window
     * bounds, fonts, the chooser's directory and the dialog positions and options are copied into
     * initData. initData.write() is called before System.exit, so a cancelled save keeps the
     * window open and nothing is written.
     */
    void exit() {
        boolean proceed;
        if (isTextChanged) {
            proceed = fileSafe();
        } else {
            proceed = true;
        }
        if (proceed) {
            initData.main_wx = getX();
            initData.main_wy = getY();
            initData.main_ww = getWidth();
            initData.main_wh = getHeight();
            Font font = ta.getFont();
            initData.main_fname = font.getFontName();
            initData.main_fstyle = font.getStyle();
            initData.main_fsize = font.getSize();
            initData.console_wx = console.getX();
            initData.console_wy = console.getY();
            initData.console_ww = console.getWidth();
            initData.console_wh = console.getHeight();
            font = console.getTextFont();
            initData.console_fname = font.getFontName();
            initData.console_fstyle = font.getStyle();
            initData.console_fsize = font.getSize();

            initData.fileDir = fileChooser.getCurrentDirectory().getPath();

            initData.find_wx = findDialog.getX();
            initData.find_wy = findDialog.getY();
            // Only bit 0 is stored for the find dialog. The replace options add rdb_up as bit 5 (1
            // << 5 = 0x20), which matches the bits the constructor reads.
            initData.find_option = findDialog.chb_ul.isSelected() ? 1 : 0;
            initData.find_findCount = findDialog.comb_find.getItemCount();
            // Copies at most as many history items as each array holds. Any extra combo items are
            // not written.
            for (int i = 0; i < initData.find_findCount && i < initData.find_strFind.length; i++) {
                initData.find_strFind[i] = findDialog.comb_find.getItemAt(i);
            }

            initData.replace_wx = replaceDialog.getX();
            initData.replace_wy = replaceDialog.getY();
            initData.replace_option = replaceDialog.chb_ul.isSelected() ? 1 : 0;
            initData.replace_option |= (replaceDialog.rdb_up.isSelected() ? 1 : 0) << 5;
            initData.replace_findCount = replaceDialog.comb_find.getItemCount();
            for (int i = 0; i < initData.replace_findCount && i < initData.replace_strFind.length; i++) {
                initData.replace_strFind[i] = replaceDialog.comb_find.getItemAt(i);
            }
            initData.replace_replaceCount = replaceDialog.comb_replace.getItemCount();
            for (int i = 0; i < initData.replace_replaceCount && i < initData.replace_strReplace.length; i++) {
                initData.replace_strReplace[i] = replaceDialog.comb_replace.getItemAt(i);
            }
            initData.write();
            System.exit(0);
        }
    }
}

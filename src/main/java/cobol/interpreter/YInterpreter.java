/*
 * Runs a parsed COBOL program tree on its own thread, writing to and reading from a console. run
 * first walks the data division, which creates the shared static memory and writes initial values
 * for the file and working-storage items, every element of a repeated item included. It then walks
 * the procedure division paragraph by paragraph. interpret sends each sentence by kind to a
 * handler, and most handlers pass the work to the element itself, using the shared scratch value
 * local_v. Stopping is cooperative: STOP, a null console reply or stopInterpretation set a
 * volatile flag, and the sentence and PERFORM loops check it before each step. GO TO is an
 * exception that the paragraph loop catches. File statements turn descriptor status codes into
 * optional AT END or INVALID KEY branches or into runtime errors, and run's cleanup closes the
 * file section's descriptors and then notifies the listener.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import javax.swing.JOptionPane;

public class YInterpreter extends Thread implements YConstants {

    /**
     * Receives all DISPLAY output and ACCEPT input; run initialises it before anything else, and
     * stopInterpretation turns off its blocking.
     */
    YConsole console;
    YEProgram program;
    /**
     * Told through threadDead once per run, as the last step of run's finally block, after
     * descriptors are closed and the stop flag is set.
     */
    YThreadListener threadListener;
    /**
     * Its parent directory is passed as the directory argument to every FD open and to the sort
     * descriptor's open.
     */
    File curFile; // 当前程序运行的物理文件

    /**
     * Written by the interpreter thread and by stopInterpretation, which may be called from
     * another thread, hence volatile; it is false only from the start of run until a stop request
     * or the end of the run.
     */
    volatile boolean isStoped;

    /**
     * Static, so all interpreter instances share one memory; e_dataDivision replaces it at the
     * start of each run.
     */
    static YMemory memory; // 全局维护的内存（集合变量）

    // 一些临时变量
    YExpValue local_v;

    /**
     * The procedure division's paragraphs, taken once here; e_goto searches this array by name,
     * and the index it throws is applied to the array e_procedureDivision loops over, which comes
     * from the same division.
     */
    YEParagraph[] paragraphes;

    public YInterpreter(YConsole console, YEProgram program, YThreadListener threadListener, File curFile) {
        this.console = console;
        this.program = program;
        this.threadListener = threadListener;
        this.curFile = curFile;
        // Stays true until run begins, and run clears it, so a stop request made before start has
        // no effect.
        this.isStoped = true;

        // One scratch value shared by every statement handler as the target of evaluations; each
        // use overwrites it, so a result must be read before the next evaluation.
        local_v = new YExpValue();

        paragraphes = program.procedureDivision.getChildren();
    }

    // --- 提供查询服务

    public static YMemory getMemory() {
        // Returns the memory of the most recent run of any instance, or null if no data division
        // has been interpreted yet.
        return memory;
    }

    // --- 过程

    @Override
    public void run() {
        isStoped = false;
        console.init();

        try {
            // Returns normally when the paragraphs run out, or after a stop request lets every
            // loop finish.
            interpret(program); // 全局入口
        } catch (YInterpretException e) {
            // Interpreter and expression errors show their own message; the later catches show a
            // fixed localised message, and only the arithmetic case appends the exception text.
            JOptionPane.showMessageDialog(console, e.getMessage(), YCobolResource.rmsg("ui.title.runtime_error"), JOptionPane.WARNING_MESSAGE);
        } catch (YExpException e) {
            JOptionPane.showMessageDialog(console, e.getMessage(), YCobolResource.rmsg("ui.title.runtime_error"), JOptionPane.WARNING_MESSAGE);
        } catch (ArithmeticException e) {
            JOptionPane.showMessageDialog(console, YCobolResource.rmsg("msg.arithmetic_error") + 
                    " : " + e.getMessage(), YCobolResource.rmsg("ui.title.runtime_error"), JOptionPane.WARNING_MESSAGE);
        } catch (Exception e) {
            // Any other exception shows only the generic message, without its text.
            JOptionPane.showMessageDialog(console, YCobolResource.rmsg("msg.unexpected_error"), YCobolResource.rmsg("ui.title.runtime_error"), JOptionPane.WARNING_MESSAGE);
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is the only Error caught; any other Error propagates after the
            // finally block has run.
            JOptionPane.showMessageDialog(console, YCobolResource.rmsg("msg.out_of_memory_error"), YCobolResource.rmsg("ui.title.runtime_error"), JOptionPane.WARNING_MESSAGE);
        } finally {
            // 关闭文件句柄
            YEFileSection fs = program.dataDivision.fileSection;
            // Runs after normal completion and after any failure, an uncaught Error too. Every FD
            // and SD in the file section is closed here, even if the program already closed it.
            if (fs != null) {
                for (YEDeclareVariable v : fs.getChildren()) {
                    // Finds the FD or SD behind each file section entry; any other descriptor
                    // trips the assert when assertions are enabled and is skipped otherwise.
                    YEDeclareDescriptor dd = YExpDidBridgeFactory.getDd(v);
                    if (dd instanceof YEDeclareFD) {
                        ((YEDeclareFD) dd).close();
                    } else if (dd instanceof YEDeclareSD) {
                        ((YEDeclareSD) dd).io_close();
                    } else {
                        assert (false);
                    }
                }
            }

            // Set on every exit path, normal or failing, before the listener is notified.
            isStoped = true;
            threadListener.threadDead();
        }
    }

    /**
     * Requests a cooperative stop: the current statement finishes, and loops that test isStoped
     * end at their next check. STOP and an ACCEPT with a null reply call it too. Turning off
     * console blocking goes with it.
     */
    public void stopInterpretation() {
        isStoped = true;
        console.setBlocking(false);
    }

    /**
     * Every element the interpreter runs passes through this dispatch on its kind; a kind with no
     * case only prints its kind to standard output and is otherwise skipped, so a new statement
     * kind needs both a case here and a handler.
     */
    private void interpret(YElement ele) {
        switch (ele.getKind()) {
            case PLURAL_SENTENCE: e_pluralSentence((YEPluralSentence) ele); break;
            case PROGRAM: e_program((YEProgram) ele); break;
            case DATA_DIVISION: e_dataDivision((YEDataDivision) ele); break;
            case PROCEDURE_DIVISION: e_procedureDivision((YEProcedureDivision) ele); break;
            case PARAGRAPH: e_paragraph((YEParagraph) ele); break;
            case CONTINUE: e_continue((YEContinue) ele); break;
            case STOP: e_stop((YEStop) ele); break;
            case FILE_SECTION: e_fileSection((YEFileSection) ele); break;
            case WORKING_STORAGE_SECTION: e_workingStorageSection((YEWorkingStorageSection) ele); break;
            case INITIALIZE: e_initialize((YEInitialize) ele); break;
            case MOVE: e_move((YEMove) ele); break;
            case COMPUTE: e_compute((YECompute) ele); break;
            case EVALUATE: e_evaluate((YEEvaluate) ele); break;
            case IF: e_if((YEIf) ele); break;
            case PERFORM: e_perform((YEPerform) ele); break;
            case DISPLAY: e_display((YEDisplay) ele); break;
            case ACCEPT: e_accept((YEAccept) ele); break;
            case ADD: e_add((YEAdd) ele); break;
            case SUBTRACT: e_subtract((YESubtract) ele); break;
            case MULTIPLY: e_multiply((YEMultiply) ele); break;
            case DIVIDE: e_divide((YEDivide) ele); break;
            case SORT: e_sort((YESort) ele); break;
            case SET: e_set((YESet) ele); break;
            case OPEN: e_open((YEOpen) ele); break;
            case CLOSE: e_close((YEClose) ele); break;
            case READ: e_read((YERead) ele); break;
            case WRITE: e_write((YEWrite) ele); break;
            case DELETE: e_delete((YEDelete) ele); break;
            case REWRITE: e_rewrite((YERewrite) ele); break;
            case RELEASE: e_release((YERelease) ele); break;
            case RETURN: e_return((YEReturn) ele); break;
            case GO: e_goto((YEGoto) ele); break;
            default:
                // 未处理的类型只输出其种类
                System.out.println("interpret: " + ele.getKind());
        }
    }
    
    private void e_program(YEProgram ppg) {
        // Data first, because the procedure division reads and writes the memory that
        // e_dataDivision creates.
        interpret(ppg.dataDivision);
        interpret(ppg.procedureDivision);
    }
    
    private void e_dataDivision(YEDataDivision dd) {
        // Sized by the division's total size; the new array replaces any earlier run's memory
        // before initial values are written into it.
        memory = new YMemory(dd.getSize());
        
        // Both sections are optional; file section items are initialised before working-storage
        // items.
        if (dd.fileSection != null) {
            interpret(dd.fileSection);
        }
        
        if (dd.workingStorageSection != null) {
            interpret(dd.workingStorageSection);
        }
    }
    
    private void e_fileSection(YEFileSection fs) {
        for (YEDeclareVariable v : fs.getChildren()) {
            e_declareVariable(v, null);
        }
    }
    
    private void e_workingStorageSection(YEWorkingStorageSection wss) {
        // Only the children of baseRec are declared; baseRec itself gets no initial value here.
        for (YEDeclareVariable v : wss.baseRec.getChildren()) {
            e_declareVariable(v, null);
        }
    }
    
    // 初始化数据时维护的subscripts是0-base的
    private void e_declareVariable(YEDeclareVariable v, int[] subscripts) {
        // A length above zero marks a repeated item: one more subscript level is appended and
        // every element is initialised. For a 3-entry table whose entries hold a 2-entry child,
        // the child is visited with [0,0], [0,1], [1,0] and so on up to [2,1].
        if (v.length > 0) {
            int[] newSubscripts;
            if (subscripts == null) {
                newSubscripts = new int[1];
            } else {
                // The caller's array is copied rather than changed, so the parent's subscripts
                // stay intact while this level varies its last slot.
                int[] tmp = subscripts;
                newSubscripts = new int[subscripts.length + 1];
                for (int i = 0; i < tmp.length; ++i) {
                    newSubscripts[i] = tmp[i];
                }
            }
            for (int i = 0; i < v.length; ++i) {
                // The same array is overwritten on each pass and handed to the callees, so they
                // must use it during the call and not keep it.
                newSubscripts[newSubscripts.length - 1] = i;
                e_callSelected(v, newSubscripts);
            }
        } else {
            // A non-repeated item keeps its parent's subscripts, which are null at top level.
            e_callSelected(v, subscripts);
        }
    }
    
    private void e_callSelected(YEDeclareVariable v, int[] subscripts) {
        if (v instanceof YEDeclareRecord) {
            e_declareRecord((YEDeclareRecord) v, subscripts);
        } else if (v instanceof YEDeclareNumeric) {
            e_declareNumeric((YEDeclareNumeric) v, subscripts);
        } else if (v instanceof YEDeclareString) {
            e_declareString((YEDeclareString) v, subscripts);
        } else if (v instanceof YEDeclareEdit) {
            e_declareEdit((YEDeclareEdit) v, subscripts);
        } else {
            // Other declaration kinds get no initialisation, only this message on standard output.
            System.out.println("Interpreter callSelected: through default");
        }
    }
    
    private void e_declareRecord(YEDeclareRecord dr, int[] subscripts) {
        // The record's own initial value is written before its children are visited, so a child
        // with its own initial value overwrites that part of the record.
        if (dr.hasInitValue()) {
            dr.undEvaluate_initValue(local_v, subscripts);
        }
        for (YEDeclareVariable v : dr.getChildren()) {
            e_declareVariable(v, subscripts);
        }
    }
    
    private void e_declareNumeric(YEDeclareNumeric dn, int[] subscripts) {
        if (dn.hasInitValue()) {
            dn.undEvaluate_initValue(local_v, subscripts);
        }
    }
    
    private void e_declareString(YEDeclareString ds, int[] subscripts) {
        if (ds.hasInitValue()) {
            ds.undEvaluate_initValue(local_v, subscripts);
        }
    }
    
    private void e_declareEdit(YEDeclareEdit de, int[] subscripts) {
        if (de.hasInitValue()) {
            de.undEvaluate_initValue(local_v, subscripts);
        }
    }
    
    private void e_procedureDivision(YEProcedureDivision pd) {
        // This local array shadows the field; both come from the same procedure division, so GoTo
        // indexes match it.
        YEParagraph[] paragraphes = pd.getChildren();
        // Paragraphs fall through in order. After a stop this loop still visits the rest, but
        // their sentence loops do nothing. A GO TO goes on from its paragraph.
        for (int i = 0; i < paragraphes.length; ++i) {
            try {
                interpret(paragraphes[i]);
            } catch (GoTo g) {
                // Minus one because ++i follows: an index of 2 sets i to 1 and the loop resumes at
                // paragraph 2, while paragraphes.length, from an unknown name, ends the loop.
                i = g.index - 1;
            }
        }
    }
    
    private void e_paragraph(YEParagraph p) {
        interpret(p.pluralSentence);
    }
    
    private void e_pluralSentence(YEPluralSentence ps) {
        YESentence[] sentences = ps.getChildren();
        // isStoped is tested before each sentence, so a stop takes effect at the next sentence
        // boundary of every enclosing list, IF branches and PERFORM bodies included.
        for (int i = 0; i < sentences.length && !isStoped; ++i) {
            interpret(sentences[i]);
        }
    }
    
    private void e_stop(YEStop s) {
        // STOP does not unwind; the enclosing loops see the flag and exit on their own.
        stopInterpretation();
    }
    
    private void e_display(YEDisplay d) {
        // Each item is evaluated into local_v and printed with no separator, and one newline ends
        // the whole DISPLAY.
        for (YExpNode node : d.undEvaluate_get()) {
            node.getValue(local_v);
            console.print(local_v.stringValue());
        }
        console.print("\n");
    }
    
    private void e_initialize(YEInitialize i) {
        i.undEvaluate(local_v);
    }
    
    private void e_move(YEMove m) {
        m.undEvaluate(local_v);
    }
    
    private void e_compute(YECompute c) {
        c.undEvaluate(local_v);
    }
    
    private void e_if(YEIf i) {
        YEPluralSentence tpl = i.getTPLSentence();
        YEPluralSentence epl = i.getEPLSentence();
        // The condition result goes into local_v and is read at once, before either branch reuses
        // the value.
        i.undEvaluate_condition(local_v);
        if (local_v.booleanValue()) {
            e_pluralSentence(tpl);
        } else if (epl != null) {
            e_pluralSentence(epl);
        }
    }
    
    private void e_perform(YEPerform p) {
        boolean hasCondition = p.hasCondition();
        YEPluralSentence pl = p.getPLSentence();
        boolean hasVary = p.hasVary();
        // The varying start value is set once, before the first condition test.
        if (hasVary) {
            p.undEvaluate_varyInit(local_v);
        }
        if (hasCondition) {
            // Test-before loop: the condition is evaluated before each pass, and the body runs
            // only while it is true. With a counter starting at 1 and a condition true up to 3,
            // the body runs three times and the fourth test ends the loop. If the first test
            // fails, the body never runs.
            while (!isStoped) {
                p.undEvaluate_condition(local_v);
                if (!local_v.booleanValue()) {
                    break;
                }
                e_pluralSentence(pl);
                try {
                    // A 1 ms pause on each pass; an interrupt is ignored, so ending the loop
                    // depends on the condition or isStoped.
                    Thread.sleep(1);
                } catch (InterruptedException e) {}
                // The increment comes after the body, so the body sees the value that passed the
                // test.
                if (hasVary) {
                    p.undEvaluate_varyInc(local_v);
                }
            }
        } else {
            // Without a condition the body runs once, even when a vary clause set a start value.
            e_pluralSentence(pl);
        }
    }
    
    /**
     * Unwinds to the paragraph loop, which runs the named paragraph and every paragraph after it,
     * then the program ends. Control never returns to the statement after GO TO or to an
     * enclosing PERFORM. An unknown name runs nothing more but still ends the program.
     */
    private void e_goto(YEGoto g) {
        String name = g.nameToken.image;
        int i;
        // Linear scan: the first paragraph with a matching name wins, and with no match i ends at
        // paragraphes.length.
        for (i = 0; i < paragraphes.length; ++i) {
            if (name.equals(paragraphes[i].eDeclareParagraph.name)) {
                break;
            }
        }
        throw new GoTo(i);
    }

    /** Carries a GO TO's paragraph index up to e_procedureDivision. */
    private static class GoTo extends RuntimeException {
        /**
         * Position in paragraphes, or paragraphes.length when no paragraph had the name.
         */
        final int index;

        GoTo(int index) {
            // No message, cause, suppression or stack trace is recorded, which keeps this
            // control-flow throw cheap; it carries only the index.
            super(null, null, false, false);
            this.index = index;
        }
    }
    
    private void e_accept(YEAccept a) {
        if (a.getMode() == YEAccept.CONSOLE) {
            String val = console.read(a.getInputHint(), "");
            // A null reply stops the program, and nothing is stored into the target.
            if (val == null) {
                stopInterpretation();
            } else {
                // The reply is echoed to the console before it is stored.
                console.println(val);
                a.undEvaluate(local_v, val);
            }
        } else {
            // One Calendar snapshot in the default time zone serves every field below, so the
            // parts of DATE or TIME come from the same instant.
            Calendar calendar = Calendar.getInstance();
            int val = 0;
            int length = 0;
            switch (a.getMode()) {
                case YEAccept.DAY_OF_WEEK:
                    val = calendar.get(Calendar.DAY_OF_WEEK) - 1; // Calendar中周日是1，转换后周一为1、周日为7
                    if (val == 0) {
                        val = 7;
                    }
                    length = 1;
                    break;
                case YEAccept.DAY:
                    // YYDDD: two-digit year times 1000 plus day of year; year digits 07 with day
                    // 45 give 7045, which padding turns into 07045.
                    val = (calendar.get(Calendar.YEAR) % 100) * 1000
                            + calendar.get(Calendar.DAY_OF_YEAR);
                    length = 5;
                    break;
                case YEAccept.DATE:
                    // YYMMDD: Calendar.MONTH counts from 0, hence the + 1; yy*100 + month is then
                    // shifted two digits to add the day of month.
                    val = (calendar.get(Calendar.YEAR) % 100) * 100
                            + calendar.get(Calendar.MONTH) + 1;
                    val = val * 100 + calendar.get(Calendar.DAY_OF_MONTH);
                    length = 6;
                    break;
                case YEAccept.TIME:
                    // HHMMSScc, where the last two digits are hundredths of a second: 9:05:03.457
                    // gives 905, then 90503, then 9050345, padded to 09050345.
                    val = calendar.get(Calendar.HOUR_OF_DAY) * 100
                            + calendar.get(Calendar.MINUTE);
                    val = val * 100 + calendar.get(Calendar.SECOND);
                    val = val * 100 + calendar.get(Calendar.MILLISECOND) / 10;
                    length = 8;
                    break;
                default:
                    // Unknown modes are rejected before any value is stored.
                    throw new YInterpretException(YCobolResource.rmsg("msg.unexpected_error") + " : mode = " + a.getMode());
            }
            String tmp = String.valueOf(val);
            // The integer drops leading zeros, for example in an early hour or a year below 10, so
            // the string is padded back to the fixed width.
            int tmpLength = length - tmp.length();
            if (tmpLength > 0) {
                tmp = YExpValue.calcConstantString(tmpLength, '0') + tmp; // 补0
            }
            // The fixed-width digit string is stored in the same way as console input.
            a.undEvaluate(local_v, tmp);
        }
    }
    
    private void e_open(YEOpen o) {
        for (YOpenChild child : o.getChildren()) {
            // Each operand opens in its own mode; getDfd is filled in by YOpenChild.undVerify, so
            // verification must run before this.
            child.getDfd().open(child.getMode(), curFile.getParent());
        }
    }
    
    private void e_close(YEClose c) {
        // Closes only the named files; run's finally closes every file section descriptor again at
        // the end.
        for (YEDeclareFD dfd : c.getDfds()) {
            dfd.close();
        }
    }
    
    private void e_read(YERead r) {
        YEDeclareFD dfd = r.getDfd();
        int state;
        
        // Status 0 means a record was read, 1 selects the at-end or invalid-key branch, and -1 and
        // -2 are the error cases; any other value matches no case and does nothing.
        state = dfd.read();
        
        switch (state) {
            case 0:
                // INTO is applied before the branch, so the sentences that follow see the moved
                // data.
                if (r.hasInto()) {
                    r.undEvaluate_into(local_v);
                }
                // Sequential access takes nendSentence and random access takes ninv; any other
                // access value runs neither.
                if (dfd.access == YEDeclareAssign.SEQUENTIAL && r.nendSentence != null) {
                    interpret(r.nendSentence);
                } else if (dfd.access == YEDeclareAssign.RANDOM && r.ninv != null) {
                    interpret(r.ninv);
                }
                break;
            case 1:
                if (dfd.access == YEDeclareAssign.SEQUENTIAL && r.endSentence != null) {
                    interpret(r.endSentence);
                } else if (dfd.access == YEDeclareAssign.RANDOM && r.inv != null) {
                    interpret(r.inv);
                }
                break;
            case -1:
                throw new YInterpretException(YCobolResource.rmsg("msg.file_not_correctly_opened"));
            case -2:
                throw new YInterpretException(YCobolResource.rmsg("msg.io_error"));
        }
    }
    
    private void e_write(YEWrite w) {
        YExpNode record = w.getDdRecord();
        YEDeclareFD dfd = w.getDfd();
        int state;
        
        // FROM is moved into the record first, so the write sends that value.
        if (w.hasFrom()) {
            w.undEvaluate_from(local_v);
        }
        if (w.hasAfter()) {
            // AFTER is refused for indexed files before any line advance or write.
            if (dfd.org == YEDeclareAssign.INDEXED) {
                throw new YInterpretException(YCobolResource.rmsg("msg.invalid_phrase_indexed_file_after"));
            }
            w.undEvaluate_after(local_v);
            int line = local_v.numericValue().intValue();
            // A count of zero or less writes with no line advance.
            if (line > 0) {
                dfd.line(line);
            }
        }
        
        state = dfd.write(record);
        
        switch (state) {
            // Only random access has invalid-key branches here; for sequential access both 0 and 1
            // end quietly.
            case 0:
                if (dfd.access == YEDeclareAssign.RANDOM && w.ninv != null) {
                    interpret(w.ninv);
                }
                break;
            case 1:
                if (dfd.access == YEDeclareAssign.RANDOM && w.inv != null) {
                    interpret(w.inv);
                }
                break;
            case -1:
                throw new YInterpretException(YCobolResource.rmsg("msg.file_not_correctly_opened"));
            case -2:
                throw new YInterpretException(YCobolResource.rmsg("msg.io_error"));
        }
    }
    
    private void e_rewrite(YERewrite rw) {
        YExpNode record = rw.getDdRecord();
        YEDeclareFD dfd = rw.getDfd();
        int state;
        
        // FROM is moved into the record first; the status codes after the rewrite are handled as
        // for WRITE.
        if (rw.hasFrom()) {
            rw.undEvaluate_from(local_v);
        }
        
        state = dfd.rewrite(record);
        
        switch (state) {
            case 0:
                if (dfd.access == YEDeclareAssign.RANDOM && rw.ninv != null) {
                    interpret(rw.ninv);
                }
                break;
            case 1:
                if (dfd.access == YEDeclareAssign.RANDOM && rw.inv != null) {
                    interpret(rw.inv);
                }
                break;
            case -1:
                throw new YInterpretException(YCobolResource.rmsg("msg.file_not_correctly_opened"));
            case -2:
                throw new YInterpretException(YCobolResource.rmsg("msg.io_error"));
        }
    }
    
    private void e_delete(YEDelete d) {
        YEDeclareFD dfd = d.getDfd();
        int state;
        
        // delete takes no record argument; its status codes are handled as for WRITE.
        state = dfd.delete();
        
        switch (state) {
            case 0:
                if (dfd.access == YEDeclareAssign.RANDOM && d.ninv != null) {
                    interpret(d.ninv);
                }
                break;
            case 1:
                if (dfd.access == YEDeclareAssign.RANDOM && d.inv != null) {
                    interpret(d.inv);
                }
                break;
            case -1:
                throw new YInterpretException(YCobolResource.rmsg("msg.file_not_correctly_opened"));
            case -2:
                throw new YInterpretException(YCobolResource.rmsg("msg.io_error"));
        }
    }
    
    private void e_evaluate(YEEvaluate e) {
        // undEvaluate returns the chosen branch; null means no branch applies, and nothing runs.
        YEPluralSentence sentence = e.undEvaluate(local_v);
        if (sentence != null) {
            e_pluralSentence(sentence);
        }
    }
    
    private void e_continue(YEContinue c) {}
    
    private void e_add(YEAdd a) {
        a.undEvaluate(local_v);
    }
    
    private void e_subtract(YESubtract s) {
        s.undEvaluate(local_v);
    }
    
    private void e_multiply(YEMultiply m) {
        m.undEvaluate(local_v);
    }
    
    private void e_divide(YEDivide d) {
        d.undEvaluate(local_v);
    }
    
    private void e_sort(YESort s) {
        YEDeclareSD dsd = s.getDsd();
        YEDeclareVariable v = dsd.eDeclareVariable;
        // The sort file is opened with the key list, the duplicates flag and the size of the SD's
        // record, before any record is released.
        dsd.io_open(curFile.getParent(), s.getSortFileKeys(), s.isDuplicates(), v.getSize());

        // first, release all records
        YEPluralSentence inputProcedure = s.getInputProcedure();
        // An input procedure supplies records through RELEASE statements; otherwise each USING
        // file is read to its end and every record is released.
        if (inputProcedure != null) {
            e_pluralSentence(inputProcedure);
        } else {
            // USING
            for (YESort.UsingChild usingChild : s.getUsingChildren()) {
                YEDeclareFD dfd = usingChild.getDfd();
                dfd.open(YEDeclareFD.INPUT, curFile.getParent());
                while (true) {
                    int state = dfd.read();
                    int state2;
                    switch (state) {
                        // At end needs no release; state2 = 0 only satisfies the check below.
                        case 1: // at end
                            state2 = 0;
                            break;
                        case 0:
                            // move value to data structure
                            usingChild.undEvaluate(local_v);
                            // A failed release is reported as an I/O error after the switch.
                            state2 = dsd.io_release();
                            break;
                        case -1:
                            throw new YInterpretException(YCobolResource.rmsg("msg.file_not_correctly_opened"));
                        case -2:
                            throw new YInterpretException(YCobolResource.rmsg("msg.io_error"));
                        default:
                            throw new YInterpretException(YCobolResource.rmsg("msg.unexpected_error"));
                    }
                    
                    // The break in case 1 leaves only the switch; this one leaves the read loop
                    // after the USING file is closed.
                    if (state == 1) {
                        dfd.close();
                        break;
                    } else if (state2 != 0) {
                        throw new YInterpretException(YCobolResource.rmsg("msg.io_error"));
                    }
                }
            }
        }
        
        // Switches the sort file from taking releases to returning records; this happens after the
        // input side on either path.
        dsd.setState(YEDeclareSD.State.OUTPUT);
        YEPluralSentence outputProcedure = s.getOutputProcedure();
        if (outputProcedure == null) {
            // GIVING
            List<YESort.GivingChild> children = s.getGivingChildren();
            // Every GIVING file is opened before the first record is returned, and each returned
            // record is written to all of them.
            for (YESort.GivingChild child : children) {
                child.getDfd().open(YEDeclareFD.OUTPUT, curFile.getParent());
            }
            
            // io_return gives 1 at end and -1 or -2 for errors; any other value, 0 included, is
            // treated as a returned record.
            while (true) {
                int state = dsd.io_return();
                switch (state) {
                    case 1: // at end
                        break;
                    case -1:
                        throw new YInterpretException(YCobolResource.rmsg("msg.file_not_correctly_opened"));
                    case -2:
                        throw new YInterpretException(YCobolResource.rmsg("msg.io_error"));
                    default:
                        // move data structure to record area
                        for (YESort.GivingChild child : children) {
                            YEDeclareFD dfd = child.getDfd();
                            child.undEvaluate(local_v);
                            if (dfd.write(child.getDdRecord()) != 0) {
                                throw new YInterpretException(YCobolResource.rmsg("msg.io_error"));
                            }
                        }
                        // continue skips the end check below, so the loop exits only through
                        // status 1 or an exception.
                        continue;
                }
                
                if (state == 1) {
                    break;
                }
            }
            
            for (YESort.GivingChild child : children) {
                YEDeclareFD dfd = child.getDfd();
                dfd.close();
            }
        } else {
            // An output procedure fetches records itself through RETURN while the state is OUTPUT.
            e_pluralSentence(outputProcedure);
        }
        // Reached on both the GIVING and the output-procedure path; if an exception comes first,
        // closing is left to run's finally block.
        dsd.io_close();
    }
    
    private void e_release(YERelease r) {
        YEDeclareSD dsd = r.getDsd();
        int state;

        if (r.hasFrom()) {
            // FROM fills the sort record before it is released.
            r.undEvaluate_from(local_v);
        }
        
        state = dsd.io_release();
        
        // Unlike READ, any status other than 0 or -1 counts as an I/O error, 1 included.
        switch (state) {
            case 0:
                break;
            case -1:
                throw new YInterpretException(YCobolResource.rmsg("msg.file_not_correctly_opened"));
            default:
                throw new YInterpretException(YCobolResource.rmsg("msg.io_error"));
        }
    }
    
    private void e_return(YEReturn r) {
        YEDeclareSD dsd = r.getDsd();
        YEPluralSentence endSentence = r.getEndSentence();
        YEPluralSentence nEndSentence = r.getNEndSentence();
        int state;

        // Status 0 gives a record, moved by INTO before the not-at-end sentences; 1 runs the
        // at-end sentences; -1 and every other value raise errors.
        state = dsd.io_return();

        switch (state) {
            case 0:
                if (r.hasInto()) {
                    r.undEvaluate_into(local_v);
                }
                if (nEndSentence != null) {
                    interpret(nEndSentence);
                }
                break;
            case 1:
                if (endSentence != null) {
                    interpret(endSentence);
                }
                break;
            case -1:
                throw new YInterpretException(YCobolResource.rmsg("msg.file_not_correctly_opened"));
            default:
                throw new YInterpretException(YCobolResource.rmsg("msg.io_error"));
        }
    }
    
    private void e_set(YESet s) {
        s.undEvaluate(local_v);
    }
    
}

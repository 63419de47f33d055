package hob.awt.tabs;

import app.awt.AppEvent;
import app.awt.ComponentOffsets;
import app.awt.UiUtil;
import hob.awt.grid.WidgetPanel;
import app.codec.Platform;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;

/*
*
* Class WrappingPanel
*
* Панель, перераскладывающая текст по строкам в пределах ширины,
* заданной количеством символов, и высоты, заданной количеством строк.
*/
public class WrappingPanel extends WidgetPanel implements Runnable {
 private final WidgetPanel header;
 private final Container body;
 private String text, singleLineText, rowText;
 private final int columns, rows, padding2;
 private int lastLineCount;
 private boolean laying;
 /*
  * Конструктор класса WrappingPanel
  *
  * @param text_ - текст для размещения
  * @param columns_ - ширина в символах
  * @param rows_ - высота в строках
  */
 public WrappingPanel(String text_, int columns_, int rows_) {
  // The default doubled padding depends on the platform label metrics: 4, 0, or 6 when the metrics
  // are unknown.
  this(text_, columns_, rows_,
   Platform.isLabelMetricsKnown() && Platform.hasLabelPadding() ? Platform.hasSmallLabelPadding() ? 4 : 0 : 6
   );
  }
 /*
  * Переопределяемый метод создания контейнера для
  * расширяющих классов
  *
  * @param layout - разметчик
  */
 protected Container createContainer(LayoutManager layout) {
  return new LocatedPanel(layout);
  }
 /*
  * Конструктор класса WrappingPanel
  *
  * @param text_ - текст для размещения
  * @param columns_ - ширина в символах
  * @param rows_ - высота в строках
  * @param padding2_ - удвоеный отступ к верхнему и нижнему краям
  */
 public WrappingPanel(String text_, int columns_, int rows_, int padding2_) {
  super();
  this.setLayout(new BorderLayout());
  this.header = new WidgetPanel(new GridLayout(0, 1));
  this.body = createContainer(new GridLayout(0, 1));
  // The body is only a hidden work area for measuring; the visible lines live in the header.
  this.body.setVisible(false);
  this.add(this.header, BorderLayout.NORTH);
  this.add(this.body, BorderLayout.SOUTH);
  ComponentOffsets.getInstance().register(this, false);
  if(text_ == null)
   text_ = "";
  text = text_;
  // singleLineText treats CR as a space and keeps LF as the line break; rowText makes both line
  // breaks CR.
  singleLineText = text.replace('\r', ' ');
  rowText = text.replace('\n', '\r');
  columns = columns_;
  rows = rows_;
  padding2 = padding2_;
  }
 /*
  * Установка нового текста
  *
  * @param text_ - текст для размещения
  */
 public final void setText2(String text_) {
  // Unchanged text skips the relayout; a null argument reaches equals before it is replaced by "".
  if(text.equals(text_))
   return;
  if(text_ == null)
   text_ = "";
  text = text_;
  singleLineText = text.replace('\r', ' ');
  rowText = text.replace('\n', '\r');
  this.invalidate();
  this.validate();
  }
 public final void setCaption(String text_) { setText2(text_); }

 public final void setWrappedText(String text_) { setText2(text_); }

 /*
  * Расчет отступов
  */
 public Insets getInsets() {
  Insets ins = super.getInsets();
  // Half of padding2 goes to the top and half to the bottom; 6 gives 3 pixels each.
  int topBottom = padding2 / 2;
  ins = new Insets(ins.top + topBottom, ins.left,
   ins.bottom + topBottom, ins.right);
  return ins;
  }
 /*
  * Расчет предпочитаемого размера
  * 
  * @param temporary - контейнер поддержки вхождений для расчета
  */
 private Dimension measureLines(Container temporary) {
  int width = 0, height = 0;
  int columns = temporary.getComponentCount();
  int pos = 0;
  String txt = rowText;
  int nlpos;
  int txtLen = txt.length();
  // Reuses one label to measure every line and returns the widest line and the sum of heights;
  // empty text gives 0 by 0.
  while(pos < txtLen) {
   if((nlpos = txt.indexOf('\r', pos)) == -1)
    nlpos = txtLen;
   String line = txt.substring(pos, nlpos);
   pos = nlpos + 1;
   Component label;
   if(columns > 0) {
    label = obtainLabel(temporary.getComponent(0), line, 0);
    }
   else {
    label = obtainLabel(null, line, 0);
    temporary.add(label);  columns++;
    }
   Dimension labelSize = label.getPreferredSize();
   width = Math.max(width, labelSize.width);
   height += labelSize.height;
   }
  return new Dimension(width, height);
  }
 /*
  * Размещение строк с учетом ширины строки
  *
  * @param temporary - контейнер поддержки вхождений для расчета
  * @param width - расчетная ширина строки в пикселях
  */
 private int wrapLines(Container temporary, int width) {
  String txt;
  txt = this.singleLineText;
  int pos = 0;
  int line = 0;
  Component label;
  String s, text;
  int columns = temporary.getComponentCount();
  int nlpos;
  int txtLen = txt.length();
  while(pos < txtLen) {
   if((nlpos = txt.indexOf('\n', pos)) == -1)
    nlpos = txtLen;
   text = txt.substring(pos, nlpos);
   pos = nlpos + 1;
   // Each pass lays out one row; the rest of the line is carried on until it fits.
   for(int reqWidth;;) {
    if(line < columns)
     label = obtainLabel(temporary.getComponent(line), text, 0);
    else {
     label = obtainLabel(null, text, 0);
     temporary.add(label);
     }
    line++;
    if((reqWidth = label.getPreferredSize().width) <= width)
     break;
    // estimated break position; the word boundaries around it are tried
    int estimate = width != 0 ? reqWidth * text.length() / width : 0;
    String fitting = null;
    int spos;
    for(int from = estimate; (spos = text.indexOf(' ', from)) != -1; from = spos + 1) {
     s = text.substring(0, spos);
     setLabelText(label, s);
     if(label.getPreferredSize().width > width)
      break;
     fitting = s;
     }
    // No space at or after the guess fitted, so search backwards from the guess.
    if(fitting == null) {
     int back;
     for(back = estimate; back > 0 && (spos = text.lastIndexOf(' ', back - 1)) > 0; back = spos) {
      s = text.substring(0, spos);
      setLabelText(label, s);
      if(label.getPreferredSize().width <= width) {
       fitting = s;
       break;
       }
      }
     // No break fits at all, so the first word is kept whole even though it overflows.
     if(fitting == null) {
      if((spos = text.indexOf(' ', back)) == -1)
       spos = text.length();
      fitting = text.substring(0, spos);
      }
     }
    setLabelText(label, fitting);
    // The space at the break is skipped; past the end, the line is finished.
    int lineBeg = fitting.length() + 1;
    if(lineBeg >= text.length())
     break;
    text = text.substring(lineBeg);
    }
   }
  // Labels left over from a longer previous layout are removed.
  while(--columns >= line)
   temporary.remove(columns);
  return line;
  }
 /*
  * Расчет минимального размера
  */
 public Dimension minimumSize() {
  return this.preferredSize();
  }
 /*
  * Сброс кеша размещения
  */
 public void invalidate() {
  // While a size is being computed the work container changes, and those changes must not
  // invalidate this panel again.
  if(laying)
   return;
  super.invalidate();
  }
 /*
  * Расчет предпочитаемого размера
  */
 public final Dimension calcPreferredSize() {

  Insets ins = getInsets();
  // The current width is only a lower bound; the size set by columns and rows, or the widest line,
  // wins if bigger.
  int width = this.getWidth() - ins.left - ins.right;
  Container temporary = this.body;
  laying = true;
  Dimension preferred;
  // With neither columns nor rows set, the natural line sizes decide the size.
  if(!(columns != 0 || rows != 0))
   preferred = measureLines(temporary);
  else {
   // A string of columns '0' characters gives the width; its height times rows plus padding gives
   // the height.
   StringBuffer buff = new StringBuffer(columns);
   buff.setLength(columns);
   for(int Ix = 0; Ix < columns; Ix++)
    buff.setCharAt(Ix, '0');
   Component cmp;
   cmp = obtainLabel(null, buff.toString(), 0);
   cmp.setVisible(false);
   temporary.add(cmp);
   Dimension cmpSize = cmp.getPreferredSize();
   cmpSize.height = cmpSize.height * rows + padding2;
   preferred = cmpSize;
   }

  if(width < preferred.width)
   width = preferred.width;
  wrapLines(temporary, width);
  temporary.validate();
  Dimension tempSize = temporary.getPreferredSize();
  // The body is emptied after measuring, so it holds nothing between calls.
  temporary.removeAll();
  laying = false;
  // assemble result
  if(tempSize.width < preferred.width)
   tempSize.width = preferred.width;
  if(tempSize.height < preferred.height)
   tempSize.height = preferred.height;
  this.addInsetsTo(tempSize);
  return tempSize;
  }
 /*
  * Изменение размеров с последующей перекладкой дочерних элементов
  */
 public void reshape(int x, int y, int w, int h) {
  super.reshape(x, y, w, h);
  this.validate();
  }
 /*
  * Переопределяемый метод распределения и перераспределения дочерних
  * элементов по строкам
  *
  * @param cmp - существующий дочерний элемент либо <code>null</code>, если
  * требуется создать новый (расширяющий класс)
  * @param str - текст очередной строки
  * @param flags - зарезервировано
  */
 protected Component obtainLabel(Component cmp, String str, int flags) {
  Label label;
  if(cmp != null) {
   label = (Label)cmp;
   label.setText(str);
   label.setAlignment(Label.LEFT);
   return label;
   }
  int padding = this.padding2;
  label = new TrimmedLabel(str, Label.LEFT, padding);
  return label;
  }
 /*
  * Переопределяемый метод установки текста дочернего компонента
  *
  * @param cmp - существующий дочерний элемент для установки текста
  * @param text - текст очередной строки
  */
 protected void setLabelText(Component cmp, String text) {
  Label label;
  label = (Label)cmp;
  label.setText(text);
  }
 /*
  * Размещение дочерних элементов
  */
 public void doLayout() {
  Insets ins = getInsets();
  int width = this.getWidth() - ins.left - ins.right;
  int prevLineCount = lastLineCount;
  // A change in line count is posted as an event, letting others react to the new height.
  lastLineCount = wrapLines(header, width);
  super.doLayout();
  if(prevLineCount != lastLineCount) {
   ComponentOffsets offs = ComponentOffsets.getInstance();
   AppEvent appEvent = new AppEvent(text, this);
   offs.post(appEvent);
   }
  }
 /*
  * Реализация интерфейса Runnable, исполняющая пересчет
  * размеров для изменения размера дочерних элементов
  * в связи с воздействием размера шрифта
  */
 public void run() {
  // Runs only when already valid; the whole window is revalidated so a font change resizes the
  // lines.
  if(this.isValid()) {
   Container rootWnd;
   if((rootWnd = 
     UiUtil.getParentWindow(this)) != null) {
    this.invalidate();
    rootWnd.validate();
    }
   }
  }
 }

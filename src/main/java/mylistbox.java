import gnu.lists.LList;
import gnu.mapping.Promise;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import java.awt.Color;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionListener;

/**
 * List box that keeps four parallel sequences indexed alike: listModel, the enabled flags in
 * selectionModel, the cell colours and the user data. Every insert, remove or clear must change
 * all four at the same index.
 */
public class mylistbox extends JList{

    public DefaultListModel listModel;
    // holds the colour of each cell, or false when the cell has none
    public Vector cell$Mncolour$Mnlist = new Vector ();
    public Vector user$Mndata$Mnlist = new Vector ();
    public ListCellRenderer cell$Mnrenderer;
    public disableLSM selectionModel;
    
    public mylistbox (){
        super ();
        selectionModel = new disableLSM ();    
        listModel = new DefaultListModel();
        this.setCellRenderer(new colourCellRenderer());
        this.setModel(listModel);
        this.setSelectionModel(selectionModel); 
        this.setCellRenderer(this.getCellRenderer());
    }
    
    public void addElement (String txt, Object data){
        // A new cell starts with no colour and enabled.
        cell$Mncolour$Mnlist.add(false);
        user$Mndata$Mnlist.add(data);
        selectionModel.addElement(true);
        listModel.addElement(txt);
    }//end addele
    
    public void insertElementAt(String txt, Object data, Object index){
        // The index is checked on the first Vector.add. An index above the size throws before
        // anything changes, and since the sizes are equal the later adds accept it too.
        cell$Mncolour$Mnlist.add(((Number) Promise.force(index)).intValue(), false);
        user$Mndata$Mnlist.add(((Number) Promise.force(index)).intValue(), data);
        selectionModel.insertElementAt(true, ((Number) Promise.force(index)).intValue());
        listModel.insertElementAt(txt, ((Number) Promise.force(index)).intValue());
    }//end insert
    
    public void removeElement (String txt){
        int index;
        // With duplicate texts only the first match goes; a text not in the list removes nothing.
        index = listModel.indexOf(txt);
        if (index < 0) return;
        listModel.removeElementAt(index);
        selectionModel.removeElementAt(index);
        cell$Mncolour$Mnlist.removeElementAt(index);
        user$Mndata$Mnlist.removeElementAt(index);
    }//end remove
    
    // method call from my client code ends up adding listener to internal
    // list box
    public void addListener (ListSelectionListener inListener){
        this.addListSelectionListener(inListener);
    }//end method
    
    
    public int getListSelectedIndex(){
        return this.getSelectedIndex();
    }//end method
    
    public String getListSelectedValue(){
        return (String) this.getSelectedValue();
    }
    
    public Object getListSelectedData (){
        int selectedIndex;
        selectedIndex = this.getListSelectedIndex();
        // -1 means nothing is selected, which gives the empty list.
        if (selectedIndex > -1){
            return user$Mndata$Mnlist.elementAt(selectedIndex);
        } else {
            return LList.Empty;
        }//end if
    }//end method
    
    public Object getListDataAtIndex (int inIndex){
        // An index at or past the end gives the empty list.
        if (inIndex < user$Mndata$Mnlist.size()){
            return user$Mndata$Mnlist.elementAt(inIndex);
        } else {
            return LList.Empty;
        }//end if
    }//end method
    
    public Object setListVisibleIndex (int index){
        this.ensureIndexIsVisible(index);
        return Values.empty;
    }//end method
    
    public int getListFirstVisibleIndex (){
        return this.getFirstVisibleIndex();
    }//end method
    
    public int getListLastVisibleIndex (){
        return this.getLastVisibleIndex();
    }//end method
    
    public Object setListSelectedIndex (int inIndex){
        this.setSelectedIndex(inIndex);
        return Values.empty;
    }//end method
    
    public Object setListSelectedValue (String inValue, boolean scroll){
        this.setSelectedValue(inValue, scroll);
        return Values.empty;
    }//end method
    
    public Object setListClear (){
        listModel.clear();
        selectionModel.clear();
        cell$Mncolour$Mnlist.clear();
        user$Mndata$Mnlist.clear();
        return Values.empty;
    }//end method
    
    /**
     * Equal to the model size while the sequences stay in step.
     */
    public int getListSize (){
        return user$Mndata$Mnlist.size();
    }//end method
    
    public boolean getListElementEnabled (int inIndex){
        return selectionModel.getElementEnabled(inIndex);
    }//end method
    
    // enable or disable index
    public Object setListElementEnabled (int inIndex, boolean inFlag){
        selectionModel.setElementEnabled(inIndex, inFlag);
        // The repaint shows the changed enabled state.
        this.repaint(this.getBounds());
        return Values.empty;
    }//end method
    
    /**
     * A Color, or false when the cell has none.
     */
    public Object getListElementColour (int inIndex){
        return cell$Mncolour$Mnlist.elementAt(inIndex);
    }//end method
    
    // colour cell at index
    public Object setListElementColour (int inIndex, Color inColour){
        // An index at or past the end is ignored without error.
        if (inIndex < cell$Mncolour$Mnlist.size()){
             cell$Mncolour$Mnlist.setElementAt(inColour, inIndex);
            this.repaint(this.getBounds());
            return Values.empty;
        } else {
            return Values.empty;
        }//end if
        
    }//end method
    
    // clear cell colour
    public Object clearListElementColour (int inIndex){
        if (inIndex < cell$Mncolour$Mnlist.size()){
            cell$Mncolour$Mnlist.setElementAt(false, inIndex);// clear colour
            this.repaint(this.getBounds());
            return Values.empty;
        } else {
            return Values.empty;    
        }//end if
    }//end method

}

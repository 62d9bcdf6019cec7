/*
 * Holds machines in insertion order in a list, with no link data; get and IndexOf use zero-based
 * positions while Remove(int) takes one-based ones.
 */
package it.dralarel.autolab;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Restituisce o memorizza (poco sicuro x l'OOP) le macchine nel sistema. No info su conn.
 *
 */
public class MacchineList implements Iterable<Macchina>
{
    protected List<Macchina> M = new ArrayList<Macchina>();
    
    public int getCount()
    {
        return M.size();
    }
    
    public Macchina get(int mindex)
    {
        return M.get(mindex);
    }
    
    @Override
    public Iterator<Macchina> iterator()
    {
        return M.iterator();
    }
    
    public int IndexOf(Macchina m)
    {
        return M.indexOf(m);
    }
    
    public void Add(Macchina m)
    {
       M.add(m);
    }
    
    public boolean Remove(Macchina m)
    {
        int mindex = M.indexOf(m);
        if (mindex < 0)
            return false;
        
        // indexOf is zero-based, so adding 1 matches the one-based Remove(int); a machine at
        // position 0 is removed as index 1.
        return Remove(mindex + 1);
    }
    
    // l'indice parte da 1
    public boolean Remove(int mindex)
    {
        // Out-of-range indexes, including 0, return false and leave the list unchanged.
        if (mindex > 0 && mindex <= M.size())
        {
            M.remove(mindex - 1);
            return true;
        }
        return false;
    }
    
}

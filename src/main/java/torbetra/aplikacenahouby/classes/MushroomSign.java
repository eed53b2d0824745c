/*
 * Serializable group of SignFilter members with a name and ranking attributes. The member list has
 * no default, so setMembers must supply a list before addMember, getMember, getMemberCount or
 * getMemberNames is called, or these throw NullPointerException.
 */
package torbetra.aplikacenahouby.classes;

import java.io.Serializable;
import java.util.ArrayList;

public class MushroomSign implements Serializable {

    private String name;

    private ArrayList<SignFilter> members;

    private String type;

    private String severity;

    private int priority;

    public void addMember(SignFilter member) {
        this.members.add(member);
    }

    public String getName() {
        return name;
    }
    public SignFilter getMember(int index) {
        return members.get(index);
    }

    public int getMemberCount() {
        return members.size();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this sign.
     */
    public ArrayList<SignFilter> getMembers() {
        return members;
    }

    /**
     * Builds a new list of the member names in member order; it shares nothing with the members
     * list.
     */
    public ArrayList<String> getMemberNames() {
        ArrayList<String> names = new ArrayList<>();
        for (SignFilter member : members) {
            names.add(member.getName());
        }
        return names;
    }

    public void setMembers(ArrayList<SignFilter> members) {
        this.members = members;
    }

    public void skipCount(int count) {
    }

    public void skipLabel(String label) {
    }

    public void skipTitle(String title) {
    }
}

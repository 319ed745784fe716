/*
 * Builds a redeem form of up to three text inputs from the form fields of the EventConfig passed
 * in the "config" argument. It labels them in German or in the default language and hides the
 * inputs the config does not need. Inputs, labels and form field definitions are kept in parallel
 * lists, where index i of each belongs together. validate checks the visible inputs in order and
 * reports the first bad one by toast. getParticipantData then copies each input into
 * ParticipantData by its form field id. Both read the views, so onViewCreated must have run first.
 */
package de.fensario.scangoru.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import de.fensario.scangoru.R;
import de.fensario.scangoru.data.EventConfig;
import de.fensario.scangoru.data.FormField;
import de.fensario.scangoru.data.ParticipantData;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.response.EventResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * the RedeemFragment covers the display of the corresponding EventConfig object, including the according UI generation.
 *
 */
public class RedeemFragment extends Fragment{

    //the main object, which holds all data
    private EventResponse myEventResponse;

    /**
     * Null when the response carries no config; a single new FormField is then used, giving a
     * one-input form.
     */
    private EventConfig myConfig;
    private TextView redeemQuestion;
    /**
     * Only "de" selects the German field names and messages; every other language gets the default
     * ones.
     */
    private String languageCode;

    //helper
    private List<TextView> labelList = new ArrayList<TextView>();
    /**
     * Index i of this list, labelList and formList describe the same input, so their order must
     * match.
     */
    private List<FormField> ffList = new ArrayList<FormField>();
    private List<EditText> formList = new ArrayList<EditText>();

    private TextView label_ff1; //name
    private TextView label_ff2; //street
    private TextView label_ff3; //postcode
    private EditText ff1;
    private EditText ff2;
    private EditText ff3;

    public RedeemFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_redeem, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ff1 = (EditText) view.findViewById(R.id.redeem_et_name);
        ff2 = (EditText) view.findViewById(R.id.redeem_et_street);
        ff3 = (EditText) view.findViewById(R.id.redeem_et_zip);

        // A recreated view starts its lists anew, so they hold this view's fields only.
        formList.clear();
        labelList.clear();
        formList.add(ff1);
        formList.add(ff2);
        formList.add(ff3);

        label_ff1 = (TextView) view.findViewById(R.id.label_name);
        label_ff2 = (TextView) view.findViewById(R.id.label_street);
        label_ff3 = (TextView) view.findViewById(R.id.label_zip);

        redeemQuestion = (TextView) view.findViewById(R.id.txt_question_name);

        myEventResponse = (EventResponse) getArguments().getSerializable("config");
        myConfig = myEventResponse.getEventConfig();

        if(myConfig != null) {
            ffList = myConfig.getFormFields();
        }
        else {
            FormField dummy = new FormField();
            ffList.clear();
            ffList.add(dummy);
        }

        //get users defaultLanguage
        languageCode =  Locale.getDefault().getLanguage();

        //assign variable count to list
        switch(ffList.size()) {

            // With one form field the list becomes label_ff1, label_ff1, label_ff1, label_ff2, and
            // the second and third inputs are hidden. Only the first entry is read, because the
            // loop below stops at the field count.
            case 1: {
                labelList.add(label_ff1);

                //hide further views
                ff2.setVisibility(View.GONE);
                label_ff2.setVisibility(View.GONE);
                labelList.add(label_ff1);
            }
            //falls through: the third field is hidden as well
            case 2:
            {
                labelList.add(label_ff1);

                ff3.setVisibility(View.GONE);
                label_ff3.setVisibility(View.GONE);
                labelList.add(label_ff2);
                break;
            }
            // Zero fields, or three and more, show all three inputs; with zero fields no label is
            // set.
            default:
            {
                labelList.add(label_ff1);
                labelList.add(label_ff2);
                labelList.add(label_ff3);
                break;
            }
        }


        // The form has three fields; further form fields of the config are not shown.
        for(int i=0; i<ffList.size() && i<labelList.size(); i++) {

            // The label text set here is also what validate and isEmailAndValid read, so the email
            // check depends on this name.
            if(languageCode.equals("de")) {
                labelList.get(i).setText(ffList.get(i).getFormFieldNameDE());
            }
            else {
                labelList.get(i).setText(ffList.get(i).getFormFieldName());
            }

        }
    }

    /**
     * Returns true only when each visible input holds at least four characters and none is flagged
     * by isEmailAndValid. The first input has no hidden case and is always checked. On failure a
     * toast names the label of the first bad input. For example, "Bob" in the first input fails,
     * and the toast shows the prefix followed by that label's text.
     */
    public boolean validate() {

        boolean res = false;

        if( ff1.getText() != null && ff1.getText().length() != 0 && ff1.getText().length() >= 4 && !isEmailAndValid(label_ff1, ff1.getText().toString()))
        {
            // A hidden input passes whatever it contains.
            if( (ff2.getText() != null && ff2.getText().length() != 0 && ff2.getText().length() >= 4 && !isEmailAndValid(label_ff2, ff2.getText().toString())) || ff2.getVisibility() == View.GONE) {
                if( (ff3.getText() != null && ff3.getText().length() != 0 && ff3.getText().length() >= 4 && !isEmailAndValid(label_ff3, ff3.getText().toString())) || ff3.getVisibility() == View.GONE)
                {
                       res = true;
                }
                else {
                    String msg = languageCode.equals("de") ? "Ungültiger Wert in Feld " : "Please indicate your ";
                    Utils.showToast(msg + label_ff3.getText().toString(), getActivity());
                }
            }
            else {
                String msg = languageCode.equals("de") ? "Ungültiger Wert in Feld " : "Please indicate your ";
                Utils.showToast(msg + label_ff2.getText().toString(), getActivity());
            }
        }
        else {
            String msg = languageCode.equals("de") ? "Ungültiger Wert in Feld " : "Please indicate your ";
            Utils.showToast(msg + label_ff1.getText().toString(), getActivity());
        }

        return  res;
    }

    /**
     * Returns true only when the label text is exactly "Email" and the value is not a valid
     * address. Any other label never flags the value, so a translated label skips the check.
     */
    public boolean isEmailAndValid(TextView txtView, String strEmail) {
        boolean res = false;

        if (txtView.getText().toString().equals("Email")) {
            if(!isValidEmail(strEmail))
                res = true;
            else
                return false;
        }
        else if(txtView.getText().toString().equals("Email")) {
            if(!isValidEmail(strEmail))
                return true;
            else
                res = false;
        }

        return res;
    }

    //check if the email is valid
    public boolean isValidEmail(CharSequence target) {
        // Null or empty input is not valid; otherwise the whole string must match the platform's
        // email pattern.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * Null until onViewCreated reads the "config" argument.
     */
    public EventResponse getStoredEventResponse() {
        return this.myEventResponse;

    }


    /**
     * Every field starts as an empty string, so ids that no input carries stay empty rather than
     * null.
     */
    public ParticipantData getParticipantData()
    {
        ParticipantData pd = new ParticipantData();
        pd.setAddress("");
        pd.setName("");
        pd.setPLZ("");
        pd.setStreet("");
        pd.setTown("");
        pd.setUserEmail("");

        // Values are placed by form field id, not by the view they came from: with ids 1 and 2,
        // the input laid out as the street field holds the email. Ids outside 1 to 6 are ignored,
        // and a repeated id keeps the later input.
        for(int i=0;  i<ffList.size() && i<formList.size(); i++)
        {
            switch(ffList.get(i).getFormFieldId())
            {
                case 1:  //ff_id = 1 -> "Name"
                {
                    pd.setName( formList.get(i).getText().toString());
                    break;
                }
                case 2:  //ff_id = 2 -> "Email"
                {
                    pd.setUserEmail( formList.get(i).getText().toString());
                    break;
                }
                case 3:  //ff_id = 3 -> "Postleitzahl" OR "Postcode"
                {
                    pd.setPLZ( formList.get(i).getText().toString());
                    break;
                }
                case 4:  //ff_id = 4 -> "Straße" OR "Street"
                {
                    pd.setStreet( formList.get(i).getText().toString());
                    break;
                }
                case 5:  //ff_id = 5 -> "Stadt" OR "Town"
                {
                    pd.setTown( formList.get(i).getText().toString());
                    break;
                }
                case 6:  //ff_id = 6 -> "Anschrift" OR "Address"
                {
                    pd.setAddress( formList.get(i).getText().toString());
                    break;
                }
            }//switch
        }//for(ffList.size)

        return pd;
    }

}

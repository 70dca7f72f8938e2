/*
 * Maps one document-reading response from JSON onto a flat set of public String fields, one per
 * JSON key named in its @SerializedName. The class holds no logic: Gson fills the fields by
 * reflection, and any key missing from the response leaves its field null. Because it is
 * Serializable, a filled instance can be carried in an Intent extra or a Bundle.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
@SuppressWarnings("unused")
public class DocumentRetrievedOcr implements Serializable {
    @SerializedName("name")
    public String name;

    @SerializedName("rg")
    public String rg;

    /**
     * Dates such as this one stay as raw text; nothing here parses or checks a format, so any
     * reader must parse it and handle null.
     */
    @SerializedName("expirationDate")
    public String expirationDate;

    @SerializedName("rgOrigin")
    public String rgOrigin;

    /**
     * cpf, cpfMask and cpfCnpj are three separate keys filled on their own; nothing in this class
     * derives one from another.
     */
    @SerializedName("cpf")
    public String cpf;

    /**
     * filenameFront and filenameBack are plain strings from the response; nothing here opens or
     * checks the files they name.
     */
    @SerializedName("filenameFront")
    public String filenameFront;

    @SerializedName("fatherName")
    public String fatherName;

    @SerializedName("fatherNameOrigin")
    public String fatherNameOrigin;

    @SerializedName("type")
    public String type;

    @SerializedName("rne")
    public String rne;

    @SerializedName("birthPlace")
    public String birthPlace;

    @SerializedName("cpfMask")
    public String cpfMask;

    @SerializedName("birthDateOrigin")
    public String birthDateOrigin;

    @SerializedName("securityNumber")
    public String securityNumber;

    @SerializedName("motherNameOrigin")
    public String motherNameOrigin;

    @SerializedName("gender")
    public String gender;

    @SerializedName("registrationNumber")
    public String registrationNumber;

    @SerializedName("rntrc")
    public String rntrc;

    @SerializedName("referenceDocument")
    public String referenceDocument;

    @SerializedName("motherName")
    public String motherName;

    @SerializedName("category")
    public String category;

    @SerializedName("issueDateMask")
    public String issueDateMask;

    /**
     * Each "Origin" field is a separate key from its base field (name and nameOrigin here), and
     * the two can differ or be null on their own.
     */
    @SerializedName("nameOrigin")
    public String nameOrigin;

    @SerializedName("cpfCnpj")
    public String cpfCnpj;

    @SerializedName("issueState")
    public String issueState;

    @SerializedName("via")
    public String via;

    @SerializedName("previousPlateAndState")
    public String previousPlateAndState;

    @SerializedName("issuingAuthority")
    public String issuingAuthority;

    @SerializedName("acc")
    public String acc;

    @SerializedName("deliveryDate")
    public String deliveryDate;

    @SerializedName("cnhIssueState")
    public String cnhIssueState;

    @SerializedName("validity")
    public String validity;

    @SerializedName("nationality")
    public String nationality;

    @SerializedName("issuingCountry")
    public String issuingCountry;

    @SerializedName("filenameBack")
    public String filenameBack;

    @SerializedName("crlvNumber")
    public String crlvNumber;

    @SerializedName("rgIssuingAuthority")
    public String rgIssuingAuthority;

    @SerializedName("graphicName")
    public String graphicName;

    @SerializedName("fuel")
    public String fuel;

    @SerializedName("birthDateMask")
    public String birthDateMask;

    @SerializedName("rgMask")
    public String rgMask;

    @SerializedName("nativeCountry")
    public String nativeCountry;

    /**
     * The key is spelled exactly as the response sends it; changing the string would leave this
     * field null after parsing.
     */
    @SerializedName("capacityPowerCilynders")
    public String capacityPowerCilynders;

    @SerializedName("notes")
    public String notes;

    @SerializedName("birthDate")
    public String birthDate;

    @SerializedName("parentsSeparator")
    public String parentsSeparator;

    @SerializedName("issueDateOrigin")
    public String issueDateOrigin;

    @SerializedName("chassis")
    public String chassis;

    @SerializedName("renachNumber")
    public String renachNumber;

    @SerializedName("plate")
    public String plate;

    @SerializedName("predominantColor")
    public String predominantColor;

    @SerializedName("mrz")
    public String mrz;

    @SerializedName("mirrorNumber")
    public String mirrorNumber;

    @SerializedName("manufactureYear")
    public String manufactureYear;

    @SerializedName("renavamCode")
    public String renavamCode;

    @SerializedName("issueDate")
    public String issueDate;

    @SerializedName("modelYear")
    public String modelYear;

    @SerializedName("placeOfIssue")
    public String placeOfIssue;

    @SerializedName("classification")
    public String classification;

    @SerializedName("firstDriverLicenseDate")
    public String firstDriverLicenseDate;

    @SerializedName("rgIssueState")
    public String rgIssueState;

    @SerializedName("brandAndModel")
    public String brandAndModel;

    @SerializedName("assignmentYear")
    public String assignmentYear;
}

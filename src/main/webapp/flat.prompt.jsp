<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Address entry: <c:out value="${CountryName}"/></title></head>
<body>
<h1>Address entry: <c:out value="${CountryName}"/></h1>
<p>Prompt set: <c:out value="${PromptSet}"/></p>
<form method="post" action="Controller">
  <input type="hidden" name="Command" value="FlatFormatAddress">
  <input type="hidden" name="DataId" value="<c:out value="${DataId}"/>">
  <input type="hidden" name="CountryName" value="<c:out value="${CountryName}"/>">
  <input type="hidden" name="PromptSet" value="<c:out value="${PromptSet}"/>">
  <table>
  <c:forEach items="${Labels}" var="label" varStatus="line">
    <tr>
      <td><label for="line${line.index}"><c:out value="${label}"/></label></td>
      <td><input type="text" id="line${line.index}" name="UserInput" size="${SuggestedInputLengths[line.index]}"
                 value="<c:out value="${UserInput[line.index]}"/>"></td>
      <td>e.g. <c:out value="${Examples[line.index]}"/></td>
    </tr>
  </c:forEach>
  </table>
  <input type="submit" value="Find address">
</form>
<c:if test="${PromptSet != 'Alternate'}">
<form method="post" action="Controller">
  <input type="hidden" name="Command" value="FlatPromptEntry">
  <input type="hidden" name="DataId" value="<c:out value="${DataId}"/>">
  <input type="hidden" name="CountryName" value="<c:out value="${CountryName}"/>">
  <input type="hidden" name="PromptSet" value="Alternate">
  <input type="submit" value="Use the alternate prompts">
</form>
</c:if>
<form method="post" action="Controller">
  <input type="hidden" name="Command" value="<c:out value="${BackCommand}"/>">
  <input type="hidden" name="DataId" value="<c:out value="${DataId}"/>">
  <input type="hidden" name="CountryName" value="<c:out value="${CountryName}"/>">
  <input type="hidden" name="PromptSet" value="<c:out value="${BackPromptSet}"/>">
  <input type="submit" value="Back">
</form>
</body>
</html>
